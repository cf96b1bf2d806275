// A plain stand-in for the app's cloud server, written for this project: power distribution (breakers).
package standin.cloud;

import java.util.Map;

public class ElectricApi implements Area {
    @Override
    public void register(Map<String, Handler> routes, World w) {
    }
}
