/*
 * Callback that receives the boolean outcome of a block history task.
 */
package app.blocklist;

public interface BlockNumberListener {
    void onResult(boolean isAdd);
}
