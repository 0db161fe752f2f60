package at.gv.brz.bjuha.viva.core.pdf;

import java.io.IOException;

import lombok.Getter;
import lombok.Setter;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;

/**
 * The state of one print run: the document, the content stream of the current page and the
 * current Y position on it.
 */
@Getter
public class PrinterData {

  private static final float TOP_MARGIN = 40;

  private final PDDocument document;
  private PDPageContentStream stream;
  @Setter
  private float currentY;

  public PrinterData(PDDocument document) {
    this.document = document;
  }

  /**
   * Closes the stream of the current page, if any, adds a new A4 page and puts the current Y at
   * its top margin.
   */
  public void newPage() throws IOException {
    if (stream != null) {
      stream.close();
    }
    PDPage page = new PDPage(PDRectangle.A4);
    document.addPage(page);
    stream = new PDPageContentStream(document, page);
    currentY = page.getMediaBox().getHeight() - TOP_MARGIN;
  }
}
