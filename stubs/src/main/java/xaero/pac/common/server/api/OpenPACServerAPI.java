// Stand-in for Open Parties and Claims' OpenPACServerAPI, with its player config manager, server claims
// manager and party system manager folded in: claims by dimension and chunk, and configs, kept in the
// world folder; party systems by name.
package xaero.pac.common.server.api;

import java.io.Serializable;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.NbtIo;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.ChunkPos;

import xaero.pac.common.claims.player.api.IPlayerChunkClaimAPI;
import xaero.pac.common.server.parties.system.api.IPlayerPartySystemAPI;
import xaero.pac.common.server.player.config.PlayerConfig;
import xaero.pac.common.server.player.config.api.IPlayerConfigAPI;

public class OpenPACServerAPI implements Serializable {
    private static OpenPACServerAPI instance;

    private final Map<ResourceLocation, Map<ChunkPos, Claim>> claims = new HashMap<>();
    private final Map<UUID, PlayerConfig> playerConfigs = new HashMap<>();
    private final PlayerConfig serverClaimConfig = new PlayerConfig(-1);
    private transient Map<String, IPlayerPartySystemAPI<?>> partySystems;
    private transient Path file;

    public static void load(Path file) {
        instance = Files.exists(file) ? NbtIo.readCompressed(file) : new OpenPACServerAPI();
        instance.file = file;
        instance.partySystems = new HashMap<>();
    }

    public void save() {
        NbtIo.writeCompressed(this, file);
    }

    /**
     * The server argument is ignored and the single instance set by load is returned, while Open
     * Parties and Claims looks the API up from the given server.
     */
    public static OpenPACServerAPI get(MinecraftServer server) {
        return instance;
    }

    public OpenPACServerAPI getPlayerConfigs() {
        return this;
    }

    public OpenPACServerAPI getServerClaimsManager() {
        return this;
    }

    public IPlayerConfigAPI getServerClaimConfig() {
        return serverClaimConfig;
    }

    public IPlayerConfigAPI getLoadedConfig(UUID playerId) {
        return playerConfigs.computeIfAbsent(playerId, id -> new PlayerConfig(-1));
    }

    public IPlayerChunkClaimAPI claim(ResourceLocation dimension, UUID playerId, int subConfigIndex, int x, int z, boolean forceload) {
        Claim claim = new Claim(playerId, subConfigIndex, forceload);
        claims.computeIfAbsent(dimension, key -> new HashMap<>()).put(new ChunkPos(x, z), claim);
        return claim;
    }

    public IPlayerChunkClaimAPI get(ResourceLocation dimension, int x, int z) {
        return claims.getOrDefault(dimension, Map.of()).get(new ChunkPos(x, z));
    }

    public void register(String name, IPlayerPartySystemAPI<?> system) {
        partySystems.put(name, system);
    }

    public IPlayerPartySystemAPI<?> getPartySystem(String name) {
        return partySystems.get(name);
    }

    private record Claim(UUID getPlayerId, int subConfigIndex, boolean forceload) implements IPlayerChunkClaimAPI, Serializable {
    }
}
