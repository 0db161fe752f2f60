package at.gv.brz.bjuha.viva.core.pdf;

/**
 * The fonts of the Erledigungsform, each with its four TrueType files under the classpath folder
 * fonts/. Neither Kurinto Mono nor Courier New can be had here, so DejaVu Sans Mono stands in for
 * Kurinto Mono and the metric-compatible Liberation Mono for Courier New.
 */
public enum Font {

  KURINTO_MONO("DejaVuSansMono.ttf", "DejaVuSansMono-Bold.ttf", "DejaVuSansMono-Oblique.ttf", "DejaVuSansMono-BoldOblique.ttf"),
  COURIER_NEW("LiberationMono-Regular.ttf", "LiberationMono-Bold.ttf", "LiberationMono-Italic.ttf", "LiberationMono-BoldItalic.ttf");

  private final String regular;
  private final String bold;
  private final String italic;
  private final String boldItalic;

  Font(String regular, String bold, String italic, String boldItalic) {
    this.regular = regular;
    this.bold = bold;
    this.italic = italic;
    this.boldItalic = boldItalic;
  }

  /**
   * The classpath resource of the given style, e.g. "fonts/DejaVuSansMono-Bold.ttf".
   */
  public String getResource(boolean italic, boolean bold) {
    String file = italic ? (bold ? this.boldItalic : this.italic) : (bold ? this.bold : this.regular);
    return "fonts/" + file;
  }
}
