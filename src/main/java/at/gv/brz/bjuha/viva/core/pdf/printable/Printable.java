package at.gv.brz.bjuha.viva.core.pdf.printable;

import at.gv.brz.bjuha.viva.core.pdf.PrinterData;

import java.io.IOException;

/**
 * One block of the Erledigungsform, printed at the current Y position and moving it down.
 */
public abstract class Printable {

  private static final float BOTTOM_MARGIN = 40;

  public abstract void print(PrinterData printerData) throws IOException;

  /**
   * Moves the current Y down by size, first starting a new page when the move would go below the
   * bottom margin. A text object must not be open when that happens.
   */
  protected void shift(PrinterData printerData, float size) throws IOException {
    if (isNewPage(printerData, size)) {
      printerData.newPage();
    }
    printerData.setCurrentY(printerData.getCurrentY() - size);
  }

  /**
   * True when moving down by size would go below the bottom margin.
   */
  protected boolean isNewPage(PrinterData printerData, float size) {
    return printerData.getCurrentY() - size < BOTTOM_MARGIN;
  }
}
