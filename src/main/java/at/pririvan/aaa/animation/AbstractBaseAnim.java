/*
 * Runs one animation as a repeating timer callback on a Batik script window. After init stores the
 * document, actor and arguments, start schedules run almost at once. The first run calls
 * doFirstTime, reschedules at the subclass's interval and starts any looped sound. Every run then
 * calls doIt, and once isFinished reports true it cancels the timer and stops the sound.
 * Subclasses supply the per-tick work and the finishing condition.
 */
package at.pririvan.aaa.animation;

import at.pririvan.aaa.agent.jam.types.Value;

import java.io.File;
import java.util.List;

import org.apache.batik.script.Window;
import org.w3c.dom.svg.SVGDocument;

abstract class AbstractBaseAnim implements BaseAnim {
    /**
     * Default tick period passed to setInterval, in milliseconds.
     */
    private static final long BASE_ANIM_INTERVAL = 100;

    public abstract boolean isFinished();
    
    protected abstract void doFirstTime();
    
    protected abstract void doIt();
    
    /**
     * Read only when the first tick reschedules, so a subclass must set it in doFirstTime or
     * earlier for it to take effect.
     */
    protected long interval = BASE_ANIM_INTERVAL;
    private boolean firstTime = true;
    
    private Object timerTask;
    
    private Window scriptWindow;
    
    private File audio = null;
    private AudioThread audioThread = null;
    
    protected SVGDocument svgDoc = null;
    protected String actor = null;
    protected List<Value> args = null;
    
    public AbstractBaseAnim() {
        super();
    }
    
    public abstract BaseAnim newInstance();
    
    public final void init(SVGDocument pSvgDoc, String pActor, List<Value> pArgs){
        svgDoc = pSvgDoc;
        actor = pActor;
        args = pArgs;
    }
    
    public final void start(Window win, File paudio) {
        assert win != null: "need scriptwindow for starting animation"; 
        scriptWindow = win;
        // fire once as soon as possible, the real interval is set on the first run
        timerTask = scriptWindow.setInterval(this, 1);
        assert timerTask != null: "didnt get timertask for unscheduling";
        audio = paudio;
    }

    public final void run() {
        // A null timerTask marks a finished animation, so a tick that still arrives after
        // clearInterval does nothing.
        if(timerTask != null) {
            if(firstTime) {
                firstTime = false;
                doFirstTime();
                scriptWindow.clearInterval(timerTask);
                timerTask = scriptWindow.setInterval(this, interval);
                assert timerTask != null: "didnt get timertask for unscheduling";
                playSound();
            }
            doIt();
            if(isFinished()) {
                scriptWindow.clearInterval(timerTask);
                timerTask = null;
                stopSound();
                audioThread = null;
            }
        }
    }
    
    /**
     * Reuses an existing AudioThread rather than creating a new one; a null or nonexistent file
     * means the animation plays silently.
     */
    protected final void playSound() {
        if(audioThread != null) {
            audioThread.playAsynchronousLoops(0);
        } else if(audio != null && audio.exists()) {
            audioThread = new AudioThread(audio);
            audioThread.playAsynchronousLoops(0);
        }
        
    }

    private void stopSound() {
        if(audioThread != null) {
            audioThread.stopPlaying();
        }
    }


}
