/*
 * Reports two consent flags: personalised ads allowed, and child-directed treatment.
 */
package app.core.plugin.service;

/**
 * The user's consent for ads, found through PluginManager.
 */
public interface ConsentProvider {
    boolean isPersonalizationAllowed();

    boolean isChildDirected();
}
