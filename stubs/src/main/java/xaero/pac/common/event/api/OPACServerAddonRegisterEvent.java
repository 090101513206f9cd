// Stand-in for Open Parties and Claims' OPACServerAddonRegisterEvent, posted when the server starts.
package xaero.pac.common.event.api;

import xaero.pac.common.server.api.OpenPACServerAPI;

public class OPACServerAddonRegisterEvent {
    private final OpenPACServerAPI api;

    public OPACServerAddonRegisterEvent(OpenPACServerAPI api) {
        this.api = api;
    }

    public OpenPACServerAPI getPartySystemManagerAPI() {
        return api;
    }
}
