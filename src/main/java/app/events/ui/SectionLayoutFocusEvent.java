package app.events.ui;

/** Asks the section layout to restore the focus of its last focused row. */
public class SectionLayoutFocusEvent {
}
