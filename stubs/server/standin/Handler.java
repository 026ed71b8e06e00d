/*
 * Stand-in trading server (not the real trading back end): answers one request. Returns the
 * reply packets to write in order (none for requests the app expects no answer to).
 */
package standin;

import java.util.List;

public interface Handler {
    List<byte[]> handle(Request request, Session session) throws Exception;
}
