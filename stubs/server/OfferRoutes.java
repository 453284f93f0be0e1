// Part of the stand-in server (see StandInServer): the offer endpoints.
package server;

class OfferRoutes {
    static void register(StandInServer s) {
    }
}
