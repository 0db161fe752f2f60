package at.gv.brz.bjuha.viva.core.pdf.printable;

import at.gv.brz.bjuha.viva.core.pdf.PrinterData;

import java.io.IOException;

import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;

/**
 * A thin horizontal line across the page between the margins of 40 points, a few points below
 * the current Y.
 */
public class Seperator extends Printable {

  @Override
  public void print(PrinterData printerData) throws IOException {
    shift(printerData, 5);
    PDPageContentStream stream = printerData.getStream();
    stream.setLineWidth(0.5f);
    stream.moveTo(40, printerData.getCurrentY());
    stream.lineTo(PDRectangle.A4.getWidth() - 40, printerData.getCurrentY());
    stream.stroke();
  }
}
