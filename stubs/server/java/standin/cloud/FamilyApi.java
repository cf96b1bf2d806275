// A plain stand-in for the app's cloud server, written for this project: gateways, families and members.
package standin.cloud;

import java.util.Map;

public class FamilyApi implements Area {
    @Override
    public void register(Map<String, Handler> routes, World w) {
    }
}
