/*
 * Builds an ActingStage from an XML stage file, doing all the work in the constructor, which
 * getActingStage then exposes. The constructor parses the file and sets the root log level. It
 * loads the SVG document into the AnimationEngine and registers any .wav sounds. It then creates
 * one jam interpreter for the environment and one per agent, handing their models to the detail
 * sink. Order matters: the engine's document must be set before agent graphics are appended to it.
 * The environment's assertions run only after both the engine's object names and the agent map
 * exist.
 */
package at.pririvan.aaa.stage;

import at.pririvan.aaa.IDetailSink;
import at.pririvan.aaa.agent.ActorInterpreter;
import at.pririvan.aaa.agent.Environment;
import at.pririvan.aaa.agent.EnvironmentInterpreter;
import at.pririvan.aaa.agent.SchundActor;
import at.pririvan.aaa.agent.jam.Animator;
import at.pririvan.aaa.agent.jam.IEnvironment;
import at.pririvan.aaa.agent.jam.ParseException;
import at.pririvan.aaa.agent.jam.TokenMgrError;
import at.pririvan.aaa.animation.AnimationEngine;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * The StageFactory-class provides a method used to create a stage
 * based on an xml-document describing the agent's setup.
 * Their effective behaviour is only specified through jam-code which
 * is usually read from files, the environment-agents jam-code is just another,
 * but special jam-file.
 * 
 */
public class StageFactory {
	/**
	 * Assigned only in the last steps of the constructor, after every check and interpreter
	 * creation has succeeded.
	 */
	private ActingStage stage = null;

	/**
	 * Creates all the jam-interpreter-objects and
	 * agent-objects (jam requires each agent to have its own
	 * interpreter), sets them up with the given AnimationEngine and builds an
	 * ActingStage containing all these elements
	 * @param stageFile the file describing the stage
	 * @param animEng the AnimationEngine used
	 * @param detailSink the component that will get information that is needed
	 * if user wants to see details about the behaviour of any agent
	 * @throws StageException if an error while parsing the file occurs
	 */
	public StageFactory(File stageFile, AnimationEngine animEng, IDetailSink detailSink) throws StageException {
		// These checks run only when assertions are enabled (java -ea); otherwise a null argument
		// is not caught here.
		assert (stageFile != null) : "non-null stageFile argument required";
		assert (animEng != null) : "non-null animEngine argument required";
		assert (detailSink != null) : "non-null detailSink argument required";

		Document stageDoc = getXMLDocument(stageFile);
		// getParent is null for a bare file name; new File(null, path) then behaves like new
		// File(path), so relative locations resolve against the working directory.
		String stageFileDir = stageFile.getParent();

		// set log level
		setDefaultLogLevel(stageDoc);

		// get information about SVG file
		File graphicsFile = getCheckedFile(stageFileDir, getVisualFilePath(stageDoc));
		// The document must be set first because getActors appends each agent's SVG into it.
		try {
			animEng.setDocument(graphicsFile);
		} catch (IOException ex) {
			throw new StageException("parsing of " + graphicsFile + " failed\n", ex);
		}

		// register all sounds from sound-directory (if it exists and contains
		// sounds)
		animEng.clearSounds();
		// The sounds element is optional; without it no sounds are registered, though the
		// clearSounds call above still empties the engine's list.
		String soundDirPath = getSoundDirPath(stageDoc);
		if (soundDirPath != null) {
			File sndDirectory = getCheckedDir(stageFileDir, soundDirPath);
			registerSounds(sndDirectory, animEng);
		}
		
		// Cleared before getEnvironment and getActors hand their models to the sink.
		detailSink.clearModels();
		
		// get environment-agent
		Environment env = getEnvironment(stageDoc, stageFileDir, animEng, detailSink);

		// get other agents
		Map<String, SchundActor> agentMap = getActors(stageDoc, stageFileDir, env, detailSink, animEng);
		
		// Runs after getActors so that both the engine's object names and every agent name in
		// agentMap are known to the environment.
		env.assertObjects(animEng.getObjectNames());
		env.assertAgents(agentMap.keySet());
		
		// All three arguments are non-null here, so ActingStage's null check cannot fail;
		// showDocument runs only after every agent has been appended.
		stage = new ActingStage(env, agentMap, animEng);
		animEng.showDocument();
	}
	

	/**
	 * @return the latest created ActingStage-object (if no exception was thrown
	 *         in the constructor, this is not null)
	 */
	public ActingStage getActingStage() {
		return stage;
	}

	
	/**
	 * Requires exactly one visualFile element. A missing location attribute yields "" from
	 * getAttribute, so it fails the same way as a blank one, e.g. location="  ".
	 */
	private String getVisualFilePath(Document stageDoc) throws StageException {
		NodeList graphics = stageDoc.getElementsByTagName("visualFile");
		if (graphics.getLength() != 1) {
			throw new StageException("not exactly one visualFile element in stageFile");
		}
		String graphicsFilePath = ((Element) graphics.item(0)).getAttribute("location").trim();
		if (graphicsFilePath.equals("")) {
			throw new StageException("no visualFile location in stageFile");
		}
		return graphicsFilePath;
	}

	
	/**
	 * Zero sounds elements return null, which the constructor treats as no sound directory. Two or
	 * more throw.
	 */
	private String getSoundDirPath(Document doc) throws StageException {
		NodeList snd = doc.getElementsByTagName("sounds");
		if (snd.getLength() < 1)
			return null;
		if (snd.getLength() > 1)
			throw new StageException("more than one sound-dir element in stageFile");

		String sndPath = ((Element) snd.item(0)).getAttribute("location").trim();
		if (sndPath.equals("")) {
			throw new StageException("empty sound directory pathstring found in stageFile");
		}
		return sndPath;
	}
	
	
	/**
	 * listFiles returns null if the path cannot be listed, hence the check. The suffix test is
	 * case-sensitive: "hit.wav" is registered, "hit.WAV" is not.
	 */
	private void registerSounds(File sndDir, AnimationEngine eng) {
		File[] wavs = sndDir.listFiles(new FilenameFilter() {
			public boolean accept(File f, String name) {
				return name.endsWith(".wav");
			}
		});
		if (wavs != null) {
			for (int i = 0; i < wavs.length; i++) {
				eng.registerSound(wavs[i]);
			}
		}
	}
	

	/**
	 * Relative paths are resolved against the stage file's directory, e.g. parent "/stages" and
	 * "img/a.svg" give "/stages/img/a.svg"; absolute paths are used as given. The error message
	 * shows the path as written in the stage file.
	 */
	private File getCheckedFile(String parent, String filepath) throws StageException {
		File f = new File(filepath);
		if (!f.isAbsolute()) {
			f = new File(parent, f.getPath());
		}
		if (f.exists() && f.isFile()) {
			return f;
		} else {
			throw new StageException("location " + filepath + " isnt a file");
		}
	}
	

	private File getCheckedDir(String parent, String dirpath) throws StageException {
		File f = new File(dirpath);
		if (!f.isAbsolute()) {
			f = new File(parent, f.getPath());
		}
		if (f.exists() && f.isDirectory()) {
			return f;
		} else {
			throw new StageException("location " + dirpath + " isnt a directory");
		}
	}
	

	/**
	 * Reads the loglevel attribute of the root element; upper-casing lets "fine" parse as FINE.
	 * Level.parse also accepts numeric values such as "800" (INFO). An invalid or refused level
	 * only logs a warning, so stage creation continues.
	 */
	private void setDefaultLogLevel(Document stageDoc) {
		String level = stageDoc.getDocumentElement().getAttribute("loglevel").trim().toUpperCase();
		if (!level.equals("")) {
			Logger log = Logger.getLogger("");
			try {
				Level newLevel = Level.parse(level);
				log.setLevel(newLevel);

				log.logp(Level.WARNING, null, null, "StageFactory set root loglevel to " + level);
			} catch (IllegalArgumentException ex) {
				log.logp(Level.WARNING, null, null, level + " (specified in stageFile) is not a valid loglevel,\n" + "StageFactory could not set root logger's log level\n"
						+ "exception: " + ex.toString());
			} catch (SecurityException ex) {
				log.logp(Level.WARNING, null, null, "StageFactory could not set root logger's log level\n" + "wanted level (specified in stageFile): " + level + "\n"
						+ "SecurityException: " + ex.toString());
			}
		}
	}
	

	// only the jamFile location is read from the environment element
	private Environment getEnvironment(Document stageDoc, String parentDir, AnimationEngine ae, IDetailSink sink) throws StageException {
		// Exactly one environment element is required; only its jamFile attribute is used.
		NodeList envs = stageDoc.getElementsByTagName("environment");
		if (envs.getLength() != 1) {
			throw new StageException("not exactly one environment element in stageFile");
		}
		String jamFile = ((Element) envs.item(0)).getAttribute("jamFile").trim();
		if (jamFile.equals("")) {
			throw new StageException("no environment jamFile location in stageFile");
		}
		File f = getCheckedFile(parentDir, jamFile);
		// The interpreter receives the absolute path, so it does not depend on the working
		// directory.
		EnvironmentInterpreter ri = createEnvironmentInterpreter(f.getAbsolutePath(), ae);
		
		sink.setEnvironmentModels(ri.getWorldModelListModel(), ri.getIntentionTreeModel(), ri.getIntentionTreeSelectionModel());
		
		return new Environment(ri);		
	}
	

	/**
	 * TokenMgrError is an Error, not an Exception, so it is caught explicitly and wrapped like the
	 * checked parse failures.
	 */
	private EnvironmentInterpreter createEnvironmentInterpreter(String file, Animator anim) throws StageException {
		try {
			return new EnvironmentInterpreter("Environment", new String[] { file }, anim);
		} catch (IOException ex) {
			throw new StageException("IOException for ReactiveInterpreter (" + file + ")", ex);
		} catch (ParseException ex) {
			throw new StageException("ParseException for ReactiveInterpreter (" + file + ")", ex);
		} catch (TokenMgrError error) {
			throw new StageException("TokenMgrError for ReactiveInterpreter (" + file + ")", error);
		}
	}
	

	/**
	 * All basicPlans files are collected before any agent is built, because every agent's
	 * interpreter loads all of them after its own file. A repeated agent name overwrites the
	 * earlier entry in the map, but that agent's SVG has already been appended and its models
	 * already added to the sink.
	 */
	private Map<String, SchundActor> getActors(Document stageDoc, String parentDir, Environment env, IDetailSink sink, AnimationEngine animEng) throws StageException {
		
		Map<String, SchundActor> agentMap = new HashMap<String, SchundActor>(8);
		String agentName;
		
		// get files with basic plans
		List<String> basicPlanFiles = new ArrayList<String>();
		// Zero basicPlans elements are allowed; agents then load only their own jam file.
		NodeList basicnodes = stageDoc.getElementsByTagName("basicPlans");
		for (int i = 0; i < basicnodes.getLength(); i++) {
			String jamFile = ((Element) basicnodes.item(i)).getAttribute("jamFile").trim();
			if (jamFile.equals("")) {
				throw new StageException("empty jamFile location for basicPlans");
			}
			basicPlanFiles.add(getCheckedFile(parentDir, jamFile).getAbsolutePath());
		}
		
		// get agents
		NodeList nodes = stageDoc.getElementsByTagName("agent");
		for (int i = 0; i < nodes.getLength(); i++) {
			agentName = ((Element) nodes.item(i)).getAttribute("name").trim();
			if (agentName.equals("")) {
				throw new StageException("empty name for an agent");
			}

			String jamFile = ((Element) nodes.item(i)).getAttribute("jamFile").trim();
			if (jamFile.equals("")) {
				throw new StageException("empty jamFile location for agent (name: " + agentName + ")");
			}
			File jamf = getCheckedFile(parentDir, jamFile);

			String graphicsFile = ((Element) nodes.item(i)).getAttribute("svgFile").trim();
			if (graphicsFile.equals("")) {
				throw new StageException("empty svgFile location for agent (name: " + agentName + ")");
			}
			File svgf = getCheckedFile(parentDir, graphicsFile);
			
			String pngFile = ((Element) nodes.item(i)).getAttribute("pngFile").trim();
			if (pngFile.equals("")) {
				throw new StageException("empty pngFile location for agent (name: " + agentName + ")");
			}
			File pngf = getCheckedFile(parentDir, pngFile);

			try {
				// The index i is the agent's position among the agent elements in document order,
				// starting at 0.
				animEng.appendAgentToDocument(svgf, agentName, i);
			} catch (IOException ex) {
				throw new StageException("doc-parsing of " + svgf + " for agent " + agentName + " failed\n", ex);
			}

			ActorInterpreter ai = createActorInterpreter(agentName, jamf.getAbsolutePath(), basicPlanFiles, env);
			SchundActor agent = new SchundActor(agentName, ai);

			// The png file is only checked for existence here and then passed to the sink along
			// with this agent's interpreter models.
			sink.addAgentModels(agentName, pngf, ai.getWorldModelListModel(), ai.getIntentionTreeModel(), ai.getIntentionTreeSelectionModel());
			
			agentMap.put(agentName, agent);
		}
		return agentMap;
	}


	private ActorInterpreter createActorInterpreter(String name, String file, List<String> basicPlanFiles, IEnvironment env) throws StageException {
		try {
			// The agent's own file goes first, then the basic plans in document order, e.g. two
			// basic plans give [agentFile, plan1, plan2].
			int size = basicPlanFiles.size() + 1;
			String[] sa = new String[size];
			sa[0] = file;
			for (int i = 1; i < size; i++)
				sa[i] = basicPlanFiles.get(i-1);
			return new ActorInterpreter(name, sa, env);
		} catch (IOException ex) {
			throw new StageException("IOException for StoppableInterpreter (" + name + ")", ex);
		} catch (ParseException ex) {
			throw new StageException("ParseException for StoppableInterpreter (" + name + ")", ex);
		} catch (TokenMgrError error) {
			throw new StageException("TokenMgrError for ReactiveInterpreter (" + name + ")", error);
		}
	}


	/**
	 * Parses non-validating and without namespace awareness. The element lookups above match plain
	 * tag names only.
	 */
	private Document getXMLDocument(File f) throws StageException {
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		dbf.setNamespaceAware(false);
		dbf.setValidating(false);

		DocumentBuilder db = null;
		Document doc = null;

		try {
			// keep external entities and DTDs out of the stage file
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// If the parser rejects any of these features, setFeature throws
			// ParserConfigurationException, which is reported as a failure to create the parser.
			dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			db = dbf.newDocumentBuilder();
			doc = db.parse(f);
		} catch (ParserConfigurationException ex) {
			throw new StageException("creating xml-parser for " + f + " failed", ex);
		} catch (IOException ex) {
			throw new StageException("parsing of " + f + " failed", ex);
		} catch (SAXException ex) {
			throw new StageException("parsing of " + f + " failed", ex);
		}
		return doc;
	}
}
