package at.gv.brz.bjuha.viva.core.pdf;

import at.gv.brz.bjuha.viva.core.pdf.printable.Printable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.font.PDFont;
import org.apache.pdfbox.pdmodel.font.PDType0Font;

/**
 * Renders a list of Printables into a PDF of A4 pages. The document being printed and its loaded
 * fonts are held statically, so the printables can get their fonts without the document; print
 * runs must therefore not overlap (EFHPrinter.printErledigungsform is synchronized).
 */
public class Printer {

  private static PDDocument document;
  private static final Map<String, PDFont> FONTS = new HashMap<>();

  /**
   * Prints the printables in order, starting on a new A4 page, and returns the saved PDF.
   */
  public byte[] printEFH(List<Printable> printables) throws IOException {
    try (PDDocument pdDocument = new PDDocument()) {
      document = pdDocument;
      FONTS.clear();
      PrinterData printerData = new PrinterData(pdDocument);
      printerData.newPage();
      for (Printable printable : printables) {
        printable.print(printerData);
      }
      printerData.getStream().close();
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      pdDocument.save(out);
      return out.toByteArray();
    } finally {
      document = null;
      FONTS.clear();
    }
  }

  /**
   * The regular style of font, embedded in the document being printed.
   */
  public static PDFont getFont(Font font) throws IOException {
    return getFont(font, false, false);
  }

  /**
   * The given style of font, embedded in the document being printed; loaded once per document.
   */
  public static PDFont getFont(Font font, boolean italic, boolean bold) throws IOException {
    String resource = font.getResource(italic, bold);
    PDFont pdFont = FONTS.get(resource);
    if (pdFont == null) {
      try (InputStream in = Printer.class.getClassLoader().getResourceAsStream(resource)) {
        pdFont = PDType0Font.load(document, in);
      }
      FONTS.put(resource, pdFont);
    }
    return pdFont;
  }
}
