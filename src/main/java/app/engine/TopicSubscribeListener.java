/*
 * Completion callback for one topic subscription. Each success adds its topic to
 * engine.pendingTopics. Once that collection is as large as engine.topics, the engine is told to
 * subscribe them, and topicPrefs records that all topics are done along with the current app
 * version.
 */
package app.engine;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class TopicSubscribeListener implements OnCompleteListener<Void> {

    public final EngineHandler engine;

    public final String topic;


    public TopicSubscribeListener(EngineHandler handler, String topic) {
        this.engine = handler;
        this.topic = topic;
    }

    @Override
    public void onComplete(Task<Void> task) {
        if(task.isSuccessful()){
            engine.pendingTopics.add(topic);
            // Example: with three topics, the third success makes both sizes 3 and this block
            // runs; a failed subscription is never added, so the sizes never meet and the flags
            // stay unset.
            if(engine.topics.size() == engine.pendingTopics.size()){
                System.out.println("task successfull for all topics");
                engine.subscribeTopics(engine.pendingTopics);
                engine.topicPrefs.editor.putBoolean("allsubscribeTopic", true);
                engine.topicPrefs.editor.commit();
                engine.topicPrefs.editor.putString("key_topic_app_ver", engine.appVersion);
                engine.topicPrefs.editor.commit();
            }
            System.out.println("Subscribed to " + topic + " topic");
        }else {
            System.out.println("Failed to subscribe to " + topic + " topic");
        }
    }

}
