/*
 * Starts a new A4 page wherever it stands in the list, however much room is left.
 */
package at.gv.brz.bjuha.viva.core.pdf.printable;

import at.gv.brz.bjuha.viva.core.pdf.PrinterData;

import java.io.IOException;

/**
 * Continues on a new page.
 */
public class PageBreak extends Printable {

  @Override
  public void print(PrinterData printerData) throws IOException {
    printerData.newPage();
  }
}
