// Stand-in for the AdColony SDK's AdColonyAdOptions: dialog flags and the options JSON.
package s1.a.a;

import org.json.JSONObject;

public class c {
    public boolean a;
    public boolean b;
    public JSONObject c = new JSONObject();
}
