package app.config2;

import java.util.Map;

import l.a.t_2;

/** The "social" part of the remote config: how many points each action type needs. */
public class SocialConfig extends BaseConfigEntity {

    @JsonField.Name("action_requirements")
    private Map<String, Integer> actionRequirements;

    public t_2<Map<String, Integer>> getActionRequirements() {
        return t_2.h(actionRequirements);
    }
}
