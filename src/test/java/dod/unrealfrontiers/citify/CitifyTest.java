/*
 * Drives the Citify mod end to end: each command goes in as a "<player> <x> <y> <z> <command>"
 * line through one MinecraftServer, and the tests then read what changed in FTB team membership,
 * the cities in CitiesSaveData, Open Parties and Claims chunk claims, and the templates recorded
 * in level.placements. The server, its overworld and all of this state are built once in start and
 * shared by every test, and nothing is reset between tests. So each test uses new player names and
 * a distant centre chunk, and counts placements only as a difference. A block x or z maps to chunk
 * x >> 4, so 1608 lands in chunk 100.
 */
package dod.unrealfrontiers.citify;

import com.mojang.datafixers.util.Pair;

import dev.ftb.mods.ftbteams.api.Team;
import dev.ftb.mods.ftbteams.data.PlayerTeam;
import dev.ftb.mods.ftbteams.data.TeamManagerImpl;

import dod.unrealfrontiers.citify.API.CitifyAPI;
import dod.unrealfrontiers.citify.Cities.Buildings.BorderWall.WallType;
import dod.unrealfrontiers.citify.Cities.CitiesSaveData;
import dod.unrealfrontiers.citify.Cities.CityChunkData;
import dod.unrealfrontiers.citify.Cities.CityManager;
import dod.unrealfrontiers.citify.Cities.DefaultCity;
import dod.unrealfrontiers.citify.Cities.Utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import xaero.pac.common.claims.player.api.IPlayerChunkClaimAPI;
import xaero.pac.common.server.api.OpenPACServerAPI;
import xaero.pac.common.server.parties.system.api.IPlayerPartySystemAPI;

import static org.junit.jupiter.api.Assertions.*;

// Each test has its own players and its own city, 100 chunks east of the last one's.
class CitifyTest {
    private static final ResourceLocation OVERWORLD = ResourceLocation.fromNamespaceAndPath("minecraft", "overworld");
    private static MinecraftServer server;
    private static ServerLevel level;

    @BeforeAll
    static void start(@TempDir Path world) {
        // This follows the server's main, which constructs the mod class before the server; the
        // server's constructor posts RegisterCommandsEvent and the add-on register event, so
        // Citify already exists when those events go out.
        new Citify();
        server = new MinecraftServer(world);
        level = server.m_129783_();
    }

    // Runs "<player> <x> <y> <z> <command>" as the stand-in server does; returns what players were sent
    private static String run(String line) {
        PrintStream console = System.out;
        ByteArrayOutputStream sent = new ByteArrayOutputStream();
        // Player messages arrive on standard output, so System.out is swapped for a buffer for one
        // command. The finally restores the console even if the command throws, and anything else
        // printed in the meantime also ends up in the returned text.
        System.setOut(new PrintStream(sent, true, StandardCharsets.UTF_8));
        try {
            server.execute(line);
        } finally {
            System.setOut(console);
        }
        return sent.toString(StandardCharsets.UTF_8);
    }

    private static UUID uuid(String player) {
        // Looking up an id this way also logs the player in, which creates a personal team for a
        // name not seen before.
        return server.player(player, 0, 70, 0).m_20148_();
    }

    private static Team team(String city) {
        return CityManager.getInstance().getCityTeamsManager().getTeamByName(city);
    }

    private static DefaultCity city(String name) {
        // The city's FTB team id is the key under which CitiesSaveData keeps the city.
        return CitiesSaveData.get(level).getCity(team(name).getId());
    }

    private static UUID claimant(int x, int z) {
        IPlayerChunkClaimAPI claim = OpenPACServerAPI.get(server).getServerClaimsManager().get(OVERWORLD, x, z);
        // An unclaimed chunk has no claim object, so null here means nobody holds the chunk.
        return claim == null ? null : claim.getPlayerId();
    }

    // Each chunk of a city as saved: its type, then its wall's type and direction if it has one
    private static Map<ChunkPos, String> chunks(DefaultCity city) {
        Map<ChunkPos, String> chunks = new HashMap<>();
        // These strings come from the same NBT that the save writes. Each entry has x, z and a
        // data compound, and only wall chunks carry data.building.
        for (CompoundTag chunk : city.saveChunksToNBT()) {
            CompoundTag data = chunk.m_128469_("data");
            CompoundTag wall = data.m_128469_("building");
            String type = CityChunkData.BuildFromNBT(data).getType().toString();
            // Wall type and direction are read as ordinals, so reordering WallType or Direction
            // changes these strings. A wall chunk reads like "Border STRAIGHT NORTH", and any
            // other chunk reads as just its type, such as "Free".
            chunks.put(new ChunkPos(chunk.m_128451_("x"), chunk.m_128451_("z")), !data.m_128441_("building") ? type
                    : type + " " + WallType.values()[wall.m_128451_("wallType")] + " " + Direction.values()[wall.m_128451_("direction")]);
        }
        return chunks;
    }

    @Test
    void createCityWallsAndClaimsItsBorderAndSavesIt() {
        // The level is shared with the other tests, so only placements added from here on are
        // counted.
        int placed = level.placements.size();
        assertTrue(run("alice 8 70 8 createcity Rome").contains("[alice] City 'Rome' created!"));

        DefaultCity rome = city("Rome");
        Map<ChunkPos, String> chunks = chunks(rome);
        assertEquals(25, chunks.size());
        chunks.forEach((pos, chunk) -> {
            // A chunk is on the border when it is two chunks from the centre on either axis: [2,
            // -1] is, [1, 1] is not. That ring holds 25 - 9 = 16 chunks, matching the 16 templates
            // placed.
            boolean onBorder = Math.max(Math.abs(pos.f_45578_), Math.abs(pos.f_45579_)) == 2;
            assertEquals(onBorder, chunk.startsWith("Border "), pos + " " + chunk);
            assertEquals(rome.getPartyId(), claimant(pos.f_45578_, pos.f_45579_));
        });
        assertEquals(16, level.placements.size() - placed);
        // This reads the city back from what CitiesSaveData saves; 10 is the NBT type id of a
        // compound, so the list holds one compound per city.
        assertEquals("Rome", CitiesSaveData.get(level).m_7176_(new CompoundTag()).m_128437_("cities", 10).stream()
                .filter(city -> city.m_128342_("partyId").equals(rome.getPartyId())).findFirst().orElseThrow().m_128461_("name"));
    }

    @Test
    void joinCityThenLeaveCity() {
        run("dora 1608 70 8 createcity Paris");
        assertTrue(run("eve 1608 70 8 joincity Paris").contains("[eve] Joined city 'Paris'!"));
        assertTrue(team("Paris").getMembers().contains(uuid("eve")));
        // getTeamForPlayer resolves through eve's personal team, so getting the same object here
        // means joining pointed her personal team at the city's team.
        assertSame(team("Paris"), TeamManagerImpl.INSTANCE.getTeamForPlayer(server.player("eve", 0, 70, 0)).orElseThrow());

        assertTrue(run("eve 0 70 0 leavecity").contains("[eve] Left your city."));
        assertFalse(team("Paris").getMembers().contains(uuid("eve")));
        // After leaving, her effective team is a personal team again.
        assertInstanceOf(PlayerTeam.class, TeamManagerImpl.INSTANCE.getTeamForPlayer(server.player("eve", 0, 70, 0)).orElseThrow());
        assertTrue(TeamManagerImpl.INSTANCE.getPersonalTeamForPlayerID(uuid("eve")).getMembers().contains(uuid("eve")));
    }

    @Test
    void claimChunkInsideOwnCity() {
        run("fred 3208 70 8 createcity Berlin");
        run("gina 3208 70 8 joincity Berlin");
        // The coordinates 3224 and 24 give chunk [201, 1], which is inside Berlin's ring of walls
        // rather than on it. The claim goes to gina herself, not to the city's party.
        run("gina 3224 70 24 claimchunk");
        assertEquals(uuid("gina"), claimant(201, 1));
    }

    @Test
    void claimChunkCityGrowsTheCityPastABorderChunk() {
        run("hank 4808 70 8 createcity Madrid");
        // The coordinates 4840 and 40 give chunk [302, 2], the south-east corner of Madrid, whose
        // centre is [300, 0].
        assertTrue(run("hank 4840 70 40 claimchunkcity Madrid").contains("[hank] Claimed chunk [302, 2] for city 'Madrid'"));

        DefaultCity madrid = city("Madrid");
        Map<ChunkPos, String> chunks = chunks(madrid);
        // 30 = 25 + 5. Of the eight neighbours of [302, 2], three ([301, 1], [302, 1], [301, 2])
        // were already in the city. The other five join as border chunks, while [302, 2] becomes
        // Free.
        assertEquals(30, chunks.size());
        assertTrue(chunks.get(new ChunkPos(302, 2)).startsWith("Free"));
        // The level returns null for a block that was never set, so finding air here shows that
        // the claim wrote a block into the freed chunk.
        assertEquals(Blocks.f_50016_, level.m_8055_(new BlockPos(4840, 100, 40)));
        for (ChunkPos added : List.of(new ChunkPos(302, 3), new ChunkPos(303, 3), new ChunkPos(303, 2), new ChunkPos(303, 1), new ChunkPos(301, 3))) {
            assertTrue(chunks.get(added).startsWith("Border "), added + " " + chunks.get(added));
            assertEquals(madrid.getPartyId(), claimant(added.f_45578_, added.f_45579_));
        }

        // Growing the opposite corner leaves a straight wall with a notch, then a chunk of no known shape
        run("hank 4776 70 -24 claimchunkcity Madrid");
        // Chunk numbers round down: x 4776 is chunk 298, and z -24, -8 and -40 are chunks -2, -1
        // and -3. So these three claims hit [298, -2], [298, -1] and [299, -3] in turn.
        run("hank 4776 70 -8 claimchunkcity Madrid");
        run("hank 4792 70 -40 claimchunkcity Madrid");
        chunks = chunks(madrid);
        assertEquals("Border STRAIGHT NORTH", chunks.get(new ChunkPos(300, -2)));
        assertEquals("Border DEFAULT NORTH", chunks.get(new ChunkPos(298, -3)));
        // The chunk with no known shape is still claimed by the city's party.
        assertEquals(madrid.getPartyId(), claimant(298, -3));
    }

    @Test
    void citifyAPIFindsTheCitiesItCreates() {
        ServerPlayer ivan = server.player("ivan", 6408, 70, 8);
        // The API creates a city without going through a command; ivan stands at 6408, and 6408 /
        // 16 = 400, the chunk used as the centre.
        DefaultCity oslo = CitifyAPI.instance.CreateCity("Oslo", level, new ChunkPos(400, 0), ivan);

        assertEquals(oslo.getPartyId(), CitifyAPI.instance.GetCityByChunk(new ChunkPos(402, -2), level));
        // [402, -2] is a corner of the 5 by 5 area, while [403, 0] lies one chunk past its east
        // edge.
        assertNull(CitifyAPI.instance.GetCityByChunk(new ChunkPos(403, 0), level));
        assertEquals(oslo.getPartyId(), CitifyAPI.instance.GetCityByPlayerUUID(ivan.m_20148_(), level));

        ServerPlayer rosa = server.player("rosa", 0, 70, 0);
        assertNull(CitifyAPI.instance.GetCityByPlayerUUID(rosa.m_20148_(), level));
        // rosa gets a team of her own but no city, and the lookup still finds nothing, so it
        // answers from cities rather than from team membership.
        CityManager.getInstance().getCityTeamsManager().createTeamCorrespondingToCity("Guild", rosa);
        assertNull(CitifyAPI.instance.GetCityByPlayerUUID(rosa.m_20148_(), level));
    }

    @Test
    void partySystemHandedToOpenPartiesAndClaims() {
        run("jack 8008 70 8 createcity Vienna");
        run("kate 8808 70 8 createcity Zurich");
        // Citify's party system is registered with Open Parties and Claims under the name
        // "citify", and a member's party is the city's FTB team itself.
        IPlayerPartySystemAPI<?> system = OpenPACServerAPI.get(server).getPartySystem("citify");

        assertSame(team("Vienna"), system.getPartyByMember(uuid("jack")));
        assertTrue(system.isPlayerAllying(team("Vienna").getId(), uuid("jack")));
        assertFalse(system.isPlayerAllying(team("Vienna").getId(), uuid("kate")));
    }

    @Test
    void citiesSurviveSaveAndLoad() {
        run("liam 9608 70 8 createcity Lisbon");
        // The coordinates 9640 and 40 give chunk [602, 2], a corner of Lisbon (centre [600, 0]),
        // so the city grows before it is saved.
        run("liam 9640 70 40 claimchunkcity Lisbon");
        DefaultCity saved = city("Lisbon");

        // load builds a separate CitiesSaveData from the saved compound, so comparing the chunk
        // maps checks every chunk's type, wall type and direction across the round trip.
        DefaultCity loaded = CitiesSaveData.load(CitiesSaveData.get(level).m_7176_(new CompoundTag())).getCity(saved.getPartyId());
        assertEquals("Lisbon", loaded.getName());
        assertEquals(OVERWORLD, loaded.getDimension());
        // The height is the y the founder stood at.
        assertEquals(70, loaded.getHeight());
        assertEquals(chunks(saved), chunks(loaded));
        assertTrue(chunks(loaded).containsValue("Border STRAIGHT WEST"));
    }

    @Test
    void borderOrientationByNeighbourhood() {
        assertEquals(Pair.of(WallType.STRAIGHT, Direction.WEST), Utils.DetermineBorderOrientationByExistingArea(List.of(1, 2, 3)));
        assertEquals(Pair.of(WallType.OUTER_CORNER, Direction.WEST), Utils.DetermineBorderOrientationByExistingArea(List.of(1)));
        assertEquals(Pair.of(WallType.INNER_CORNER, Direction.WEST), Utils.DetermineBorderOrientationByExistingArea(List.of(0, 1, 2)));
        // A neighbourhood that matches none of the known shapes falls back to DEFAULT facing
        // NORTH, the same value seen for [298, -3].
        assertEquals(Pair.of(WallType.DEFAULT, Direction.NORTH), Utils.DetermineBorderOrientationByExistingArea(List.of(0, 1, 2, 3, 4)));
    }

    @Test
    void claimsOutsideTheRulesChangeNothing() {
        run("mia 11208 70 8 createcity Prague");
        Map<ChunkPos, String> before = chunks(city("Prague"));
        int placed = level.placements.size();
        // Prague is centred on [700, 0], and 11224 and 24 give [701, 1], an inner chunk rather
        // than a border one, so this growth claim is refused.
        run("mia 11224 70 24 claimchunkcity Prague");
        assertEquals(before, chunks(city("Prague")));
        assertEquals(placed, level.placements.size());

        // pete belongs to no city, and 16008 gives chunk [1000, 0], away from every city, so his
        // claim leaves the chunk unclaimed.
        run("pete 16008 70 8 claimchunk");
        assertNull(claimant(1000, 0));
    }

    @Test
    void commandsInTheWrongStateTellThePlayer() {
        run("nick 12808 70 8 createcity Warsaw");
        // nick already belongs to Warsaw, so founding Kyiv is refused with a message and he stays
        // in Warsaw.
        assertTrue(run("nick 14408 70 8 createcity Kyiv").contains("[nick] Ты сначала выйди из команды, потом заходи в другую"));
        assertTrue(team("Warsaw").getMembers().contains(uuid("nick")));

        // olga never joined a city, so leavecity is refused with a message.
        assertTrue(run("olga 0 70 0 leavecity").contains("[olga] Так ты и так сирота, куда ещё больше"));
    }
}
