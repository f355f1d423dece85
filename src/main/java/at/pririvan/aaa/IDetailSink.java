package at.pririvan.aaa;

import java.io.File;

import javax.swing.ListModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeSelectionModel;

/**
 * Skeleton interface for classes the show detail models of the stage. 
 * 
 */
public interface IDetailSink
{

    /**
     * Just sets the three models of the environment detail part.
     * 
     * @param intents   the environment intentions
     * @param actions   the environment actions
     * @param selection selection model for the actions
     */
    public void setEnvironmentModels(ListModel intents, TreeModel actions, TreeSelectionModel selection);

    /**
     * Adds three models for an agent, and all associated information
     * 
     * @param name          the agent name
     * @param thumbnailFile the agent thumbnail image
     * @param intents       the agents intentions
     * @param actions       the agent actions
     * @param selection     selection model for the actions
     */
    public void addAgentModels(String name, File thumbnailFile, ListModel intents, TreeModel actions, TreeSelectionModel selection);

    /**
     * Clears the detail models.
     */
    void clearModels();
}
