// Stand-in for EMI's Widget: one element of a recipe page, described as readable lines.
package dev.emi.emi.api.widget;

import java.util.List;

public interface Widget {
    /** What the widget shows, one line (a drawable adds the lines it draws, indented). */
    List<String> describe();
}
