// A plain stand-in for the app's cloud server, written for this project: messages and notifications.
package standin.cloud;

import java.util.Map;

public class MessageApi implements Area {
    @Override
    public void register(Map<String, Handler> routes, World w) {
    }
}
