package app.listener;

/**
 * To observe the call interactions which is done by the user
 */
public interface CallActionListener {

  /**
   * These three callbacks cover the user's answer, reject and disconnect actions.
   */
  void onAnswer();

  void onReject();

  void onDisconnect();
}
