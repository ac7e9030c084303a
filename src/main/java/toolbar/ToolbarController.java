package toolbar;

/**
 * The part of a screen's toolbar that its fragments set.
 */
public interface ToolbarController {

    void setSubtitle(String subtitle);
}
