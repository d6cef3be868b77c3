/*
 * Builds the shop's attribute price rule on demand. Each createResult call reads the current value
 * from the shared ShopSettings instance and wraps it in a new AttributePriceRuleSetting inside an
 * AttributePriceRuleResult. The parameter type carries no data, so every call reflects whatever
 * the settings hold at that moment.
 */
package com.ixsalia.calculation.logic;

import app.config.ShopSettings;
import com.ixsalia.db.entity.AttributePriceRuleSetting;
import loader.AbstractResultLoader;
import loader.AbstractResultLoader.LoaderParam;
import loader.AbstractResultLoader.LoaderResult;

public class AttributePriceRuleLoader extends AbstractResultLoader<AttributePriceRuleLoader.AttributePriceRuleParam, AttributePriceRuleLoader.AttributePriceRuleResult> {
    static AttributePriceRuleSetting defaultSetting = new AttributePriceRuleSetting(0);
    @Override
    public AttributePriceRuleResult createResult(AttributePriceRuleParam param) {
        // The setting is rebuilt from ShopSettings on every call rather than kept, so a change to
        // the shop setting shows up in the next result.
        return new AttributePriceRuleResult(new AttributePriceRuleSetting(ShopSettings.instance.getAttributePriceRule()));
    }

    public static class AttributePriceRuleResult implements LoaderResult {
        private final AttributePriceRuleSetting setting;

        public AttributePriceRuleResult(AttributePriceRuleSetting setting) {
            this.setting = setting;
        }

        public AttributePriceRuleSetting getSetting() {
            return setting;
        }
    }

    public static class AttributePriceRuleParam implements LoaderParam {

    }
}
