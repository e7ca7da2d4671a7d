/*
 * Marker interface for the block history data access object.
 */
package app.blocklist;

public interface  BlockHistoryDao {
}
