/*
 * Completion callback that re-runs topic registration on its EngineHandler, using the handler's
 * own topics list.
 */
package app.engine;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class TopicSubscriber implements OnCompleteListener<Void> {

    public final String topic;
    public final EngineHandler engine;

    public TopicSubscriber(EngineHandler engine, String topic) {
        this.engine = engine;
        this.topic = topic;
    }

    @Override
    public void onComplete(Task<Void> task) {

        System.out.println("EngineHandler.createTopics subscribeTopic "+topic);
        // Runs whether the task succeeded or failed, and the per-instance topic is only logged.
        engine.subscribeTopics(engine.topics);
    }
}
