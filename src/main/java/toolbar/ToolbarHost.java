package toolbar;

/**
 * An activity that lets its fragments set its toolbar.
 */
public interface ToolbarHost {

    ToolbarController getToolbarController();
}
