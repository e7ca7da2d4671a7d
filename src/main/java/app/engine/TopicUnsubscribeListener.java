/*
 * Completion callback for one topic unsubscription. It only logs the topic name, whether the task
 * succeeded or failed, and keeps no reference to the engine.
 */
package app.engine;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class TopicUnsubscribeListener  implements OnCompleteListener<Void> {

    public final String topic;


    public TopicUnsubscribeListener(EngineHandler engineHandler, String topic) {
        this.topic = topic;
    }

    @Override
    public void onComplete(Task<Void> task) {
        System.out.println("EngineHandler.createTopics unsubscribeTopic " + topic);
    }

}
