/*
 * Holds client-side state shared by the matcher and the overlay: the received rules, the popup
 * style, the rule that currently matches, and the rules the player dismissed for good.
 */
package cz.ixritix.craftattempt.client;

import cz.ixritix.craftattempt.config.RecipeRule;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ClientConfigCache {
    private static List<RecipeRule> rules = new ArrayList<>();
    public static String style = "clean";
    
    public static RecipeRule activeTriggeredRule = null;
    private static Set<RecipeRule> dismissedRules = new HashSet<>();

    /**
     * Replacing the rules also clears dismissals and the active rule, so neither outlives the rule
     * list it came from.
     */
    public static void updateRules(List<RecipeRule> newRules) {
        rules = newRules;
        dismissedRules.clear();
        activeTriggeredRule = null;
    }

    public static void setStyle(String newStyle) {
        style = newStyle;
    }

    public static List<RecipeRule> getRules() {
        return rules;
    }

    public static void dismissRule(RecipeRule rule) {
        dismissedRules.add(rule);
    }

    public static boolean isDismissed(RecipeRule rule) {
        return dismissedRules.contains(rule);
    }
}
