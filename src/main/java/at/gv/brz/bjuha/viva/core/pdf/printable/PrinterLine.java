/*
 * Prints one line of text after moving the position down by its size, either left-aligned at 40 pt
 * or centered on the A4 width. An empty text yields only the vertical gap.
 */
package at.gv.brz.bjuha.viva.core.pdf.printable;

import at.gv.brz.bjuha.viva.core.pdf.Font;
import at.gv.brz.bjuha.viva.core.pdf.Printer;
import at.gv.brz.bjuha.viva.core.pdf.PrinterData;

import java.io.IOException;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.Setter;

import org.apache.pdfbox.pdmodel.common.PDRectangle;

@Getter
@Setter
@AllArgsConstructor
public class PrinterLine extends Printable {

  private Font font;
  private float size;
  private String text;
  /**
   * Set only through the all-arguments constructor; the three-argument constructor leaves it
   * false.
   */
  private boolean orientationMiddle = false;

  public PrinterLine(Font font, float size, String text) {
    this.font=font;
    this.size = size;
    this.text = text;
  }

  @Override
  public void print(PrinterData printerData) throws IOException {
    shift(printerData,size);
    printerData.getStream().beginText();

    if (orientationMiddle) {
      // The width of the mapped text at this size gives the centering offset: a 200 pt wide title
      // starts at (595.28 − 200) / 2 ≈ 197.6 pt.
      float titleWidth = Printer.getFont(this.font).getStringWidth(this.prepareString(this.text)) / 1000 * this.size;

      printerData.getStream().newLineAtOffset((PDRectangle.A4.getWidth() - titleWidth) / 2, printerData.getCurrentY());

    } else {
      printerData.getStream().newLineAtOffset(40, printerData.getCurrentY());
    }
    printerData.getStream().setFont(Printer.getFont(this.font), this.size);
    printerData.getStream().showText(this.prepareString(this.text));
    printerData.getStream().endText();
  }

  private String prepareString(String text) {
    // Maps dotless j and h with line below to plain letters before output. The centering width is
    // measured on the mapped text.
    return text.replace("ȷ", "j").replace("ẖ", "h");
  }


}
