/*
 * destination is set once, when the class initializes, from loginEnabled at that moment: Login if
 * true, Home otherwise.
 */
package rewards.nav;

import com.elsanex.rewards.Home;
import com.elsanex.rewards.Login;

public class RewardRouter {

    public static boolean loginEnabled;
    public static Class destination = loginEnabled ? Login.class : Home.class;


}
