// Part of the stand-in server (see StandInServer): the game endpoints.
package server;

class GameRoutes {
    static void register(StandInServer s) {
    }
}
