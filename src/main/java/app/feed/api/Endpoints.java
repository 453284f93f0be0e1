package app.feed.api;

/** The games' API paths, and at 4 and 7 the preference key of the credential their requests send. */
public class Endpoints {
    public static final String[] paths = new String[12];

    static {
        paths[0] = "/tripler/status";
        paths[1] = "/scratcher/info";
        paths[2] = "/lotto/tickets";
        paths[3] = "&multiply=";
        paths[4] = paths[7] = "cred";
        paths[5] = "/scratcher/play?blessing=";
        paths[6] = "/lotto/buy?numbers=";
        paths[8] = "/tripler/spin?bet=";
        paths[9] = "/wheel/info";
        paths[10] = "/wheel/spin";
        paths[11] = "/lotto/info";
    }
}
