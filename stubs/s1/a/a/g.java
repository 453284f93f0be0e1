// Stand-in for the AdColony SDK's AdColonyAppOptions: the app options JSON.
package s1.a.a;

import org.json.JSONObject;

public class g {
    public JSONObject d = new JSONObject();

    public void a(String key, String value) {
        p.a.a.a.a.a(d, key, value);
    }
}
