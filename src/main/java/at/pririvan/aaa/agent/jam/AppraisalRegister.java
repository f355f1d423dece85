/*
 * Keeps at most one appraisal per key in each of three maps, for event, action and object
 * appraisals. Each register*Match method updates the stored appraisal with the new value. If none
 * exists, it builds one through that kind's factory, stores it, saves it to the interpreter's
 * metadata and optionally logs it. Storing a new event or action appraisal can first strip coping
 * from a weaker event appraisal of the corresponding prospect. Appraiser.appraise calls
 * updateEffects first on each run, which drops every appraisal that reports itself expired and
 * removes its coping.
 */
package at.pririvan.aaa.agent.jam;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * This class manages the stores of Appraisals.
 */
class AppraisalRegister {

    private final AgentLogger log;
    private final Interpreter interpreter;
    /**
     * Event and action appraisals are keyed by the relation's simpleString, but object appraisals
     * by its preference name. Two facts naming the same preference name therefore share one object
     * appraisal.
     */
    private Map<String, ActionAppraisal> actionMap;
    private Map<String, EventAppraisal> eventMap;
    private Map<String, ObjectAppraisal> objectMap;
    
    AppraisalRegister(Interpreter pInterpreter) {
        actionMap = new HashMap<String, ActionAppraisal>();
        eventMap = new HashMap<String, EventAppraisal>();
        objectMap = new HashMap<String, ObjectAppraisal>();
        log = pInterpreter.getLog();
        interpreter = pInterpreter;
    }

    /**
     * causes creation of a new or an update registeredEventAppraisal to match a goal of the own
     * interpreter.
     * @param relevanceValue The relevance 
     * @param wmr the wmr
     */
    void registerGoalsMatch(float relevanceValue, WorldModelRelation wmr) {
        // An existing appraisal only gets update(); it is not re-saved to metadata, re-logged, or
        // checked for superseding.
        Appraisal oldApp = getEventAppraisal(wmr);
        if (oldApp != null) {
            oldApp.update(relevanceValue);
        } else {
            EventAppraisal newApp = EventAppraisal.newEventAppraisal(relevanceValue,
            		                                                 wmr, interpreter);
            this.putEventAppraisal(newApp);
            interpreter.getMetaData().saveEmotion(newApp);
            if (log.getShowAppraisal()) {
                log.info("inserted EVENTAPPRAISAL:\n" + newApp.verboseString());
            }
        }
    }

    /**
     * causes creation of a new or an update registeredActionAppraisal for a standard match.
     * @param standardValue The conformance to the standards 
     * @param wmr the wmr
     */
    void registerStandardsMatch(float standardValue, WorldModelRelation wmr) {
        Appraisal oldApp = getActionAppraisal(wmr);
        if (oldApp != null) {
            oldApp.update(standardValue);
        } else {
            // ActionAppraisal's constructor already posts the impulse, changes the preference and
            // tries to cope, all before the register stores it.
            ActionAppraisal newApp = ActionAppraisal.newActionAppraisal(standardValue, wmr,
                    interpreter);
            this.putActionAppraisal(newApp);
            interpreter.getMetaData().saveEmotion(newApp);
            if (log.getShowAppraisal()) {
                log.info("inserted ACTIONAPPRAISAL:\n" + newApp.verboseString());
            }
        }
    }

    /**
     * causes creation of a new or an update of a registeredObjectAppraisal.
     * @param prefValue The float for the preference of an object.
     * @param wmr The wmr associated with the object
     */
    void registerObjectMatch(float prefValue, WorldModelRelation wmr) {
        Appraisal oldApp = getObjectAppraisal(wmr);
        if (oldApp != null) {
            oldApp.update(prefValue);
        } else {
            // Object appraisals skip supercedeAppraisals, unlike event and action appraisals.
            ObjectAppraisal newApp = ObjectAppraisal.newObjectAppraisal(prefValue, wmr, interpreter);
            this.putObjectAppraisal(newApp);
            interpreter.getMetaData().saveEmotion(newApp);
            if (log.getShowAppraisal()) {
                log.info("inserted OBJECTAPPRAISAL:\n" + newApp.verboseString());
            }
        }
    }

    private EventAppraisal getEventAppraisal(Relation w) {
        // Uses the same simpleString(null) form as putEventAppraisal, so lookups and stores hit
        // the same key.
        return eventMap.get(w.simpleString(null));
    }

    private ActionAppraisal getActionAppraisal(Relation w) {
        return actionMap.get(w.simpleString(null));
    }

    private ObjectAppraisal getObjectAppraisal(Relation w) {
        return objectMap.get(w.getPreferenceName(null));
    }

    private void putEventAppraisal(EventAppraisal app) {
        WorldModelRelation w = app.getRelation();
        // The superseding check runs before the put and uses the new appraisal's intensity as the
        // threshold.
        this.supercedeAppraisals(w, app.getIntensity());
        eventMap.put(w.simpleString(null), app);
    }
    
    private void putActionAppraisal(ActionAppraisal app) {
        WorldModelRelation w = app.getRelation();
        this.supercedeAppraisals(w, app.getIntensity());
        actionMap.put(w.simpleString(null), app);
    }

    private void putObjectAppraisal(ObjectAppraisal app) {
        String objectname = app.getRelation().getPreferenceName(null);
        objectMap.put(objectname, app);
    }
    
    private void supercedeAppraisals(Relation wmr, float intensitythreshold) {
        // Only a relation with a corresponding prospect can supersede anything; the prospect's
        // event appraisal is found under that relation's own key.
        Relation r = wmr.getCorrespondingProspect();
        if (r != null) {
            EventAppraisal eapp = this.getEventAppraisal(r);
            // A weaker prospect appraisal loses its coping but stays in eventMap. E.g. a new
            // intensity of 0.8 supersedes one of 0.6 but not one of 0.9.
            if (eapp != null && eapp.getIntensity() < intensitythreshold) {
                eapp.removeCoping();
                log.info("New Appraisal of " + wmr.simpleString(null)
                        + " supercedes Appraisal " + eapp.toString());
            }
        }
    }

    /**
     * verbose specific string output.
     * @return a verbose String containing the event and action Appraisals.
     */
    public String verboseString(){
        // Object appraisals are left out of this output.
        StringBuffer sb = new StringBuffer("AppraisalRegister:\n");
        
        sb.append("    EventAppraisals:\n");
        Iterator<EventAppraisal> eventIterator = eventMap.values().iterator();
        while (eventIterator.hasNext()) {
            Appraisal app = eventIterator.next();
            sb.append(app.verboseString() + "\n");
        }
        
        sb.append("    ActionAppraisals:\n");
        Iterator<ActionAppraisal> actionIterator = actionMap.values().iterator();
        while (actionIterator.hasNext()) {
            Appraisal app = actionIterator.next();
            sb.append(app.verboseString() + "\n");
        }
        return sb.toString();
    }

    /**
     * Each map is walked with an explicit iterator so that expired entries can be removed during
     * the loop without a ConcurrentModificationException.
     */
    void updateEffects() {
    	Iterator<? extends Appraisal> mapIter = eventMap.values().iterator();
        while (mapIter.hasNext()) {
            Appraisal app = mapIter.next();
            if (!app.updateEffects()) {
                if (log.getShowAppraisal()) {
                    log.info("removing old: " + app);
                }
                // Coping is undone before the entry leaves the map; afterwards the register holds
                // no reference to it.
                app.removeCoping();
                mapIter.remove();
            } // else keep
        }
        // The same wildcard-typed iterator variable is reused for the action map and then the
        // object map.
        mapIter = actionMap.values().iterator();
        while (mapIter.hasNext()) {
            Appraisal app = mapIter.next();
            if (!app.updateEffects()) {
                if (log.getShowAppraisal()) {
                    log.info("removing old: " + app);
                }
                app.removeCoping();
                mapIter.remove();
            } // else keep
        }
        mapIter = objectMap.values().iterator();
        while (mapIter.hasNext()) {
            Appraisal app = mapIter.next();
            if (!app.updateEffects()) {
                if (log.getShowAppraisal()) {
                    log.info("removing old: " + app);
                }
                app.removeCoping();
                mapIter.remove();
            } // else keep
        }
    }
}
