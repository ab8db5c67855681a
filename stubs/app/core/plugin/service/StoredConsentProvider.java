// Stand-in for the consent service behind ConsentProvider (no consent SDK is served): answers from the stored settings.
package app.core.plugin.service;

import com.google.auto.service.AutoService;
import com.model.base.BaseApp;

import app.core.plugin.util.PrefsUtils;

/**
 * "1" in consent_personalized_ads allows personalized ads; "1" in consent_child_directed marks the
 * user as a child. Nothing stored means no consent and not child-directed.
 */
@AutoService(ConsentProvider.class)
public class StoredConsentProvider implements ConsentProvider {
    @Override
    public boolean isPersonalizationAllowed() {
        return "1".equals(PrefsUtils.getString(BaseApp.app(), "consent_personalized_ads", "0"));
    }

    @Override
    public boolean isChildDirected() {
        return "1".equals(PrefsUtils.getString(BaseApp.app(), "consent_child_directed", "0"));
    }
}
