package app.clock;

public class PlanItem {
    /**
     * Boxed, so an id absent from the data stays null.
     */
    public Long id;
    public String name;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
