/*
 * Contract for an animation: newInstance makes a fresh copy, init binds the document, actor and
 * arguments, and start schedules it; run is its timer tick.
 */
package at.pririvan.aaa.animation;

import at.pririvan.aaa.agent.jam.Animator;
import at.pririvan.aaa.agent.jam.types.Value;

import java.io.File;
import java.util.List;

import org.apache.batik.script.Window;
import org.w3c.dom.svg.SVGDocument;

interface BaseAnim extends Runnable, Animator.ITask {
    
    public abstract BaseAnim newInstance();
    
    public abstract void init(SVGDocument pSvgDoc,
                              String pActor,
                              List<Value> pArgs);
    
    public abstract void start(Window win, File f);
}
