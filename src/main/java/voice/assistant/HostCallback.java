/*
 * Host hooks with empty default bodies and a null tag, so subclasses override only the events they
 * need.
 */
package voice.assistant;

public class HostCallback {

    public String getHostTag() {
        return null;
    }

    public void onStart(){

    }

    public void setAutoPlay(boolean autoPlay){

    }

    public void onAutoPlayChanged(boolean autoPlay){

    }

    public void onStop(){

    }

    public void onRefresh(){

    }

    public void onStatusChanged(int status){

    }

    public void onExit(){

    }
}
