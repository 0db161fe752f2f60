/*
 * Loads finished PDF bytes with PDFBox and puts a fresh XMP packet, declaring PDF/A part 2
 * conformance B, into the document catalog. It then adds an sRGB ICC output intent and saves the
 * document into a new byte array; the input array is only read. The xmpbox and serializer
 * exceptions are rewrapped, so callers handle only IOException.
 */
package at.gv.brz.bjuha.viva.core.pdf;

import java.awt.color.ColorSpace;
import java.awt.color.ICC_Profile;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.xml.transform.TransformerException;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.common.PDMetadata;
import org.apache.pdfbox.pdmodel.graphics.color.PDOutputIntent;
import org.apache.xmpbox.XMPMetadata;
import org.apache.xmpbox.schema.PDFAIdentificationSchema;
import org.apache.xmpbox.type.BadFieldValueException;
import org.apache.xmpbox.xml.XmpSerializer;

/**
 * Marks a PDF as PDF/A-2b: XMP metadata with the PDF/A identification and an sRGB output intent.
 * The content itself (embedded fonts, no transparency) must already conform.
 */
public class PdfConverter {

  /**
   * The same string is used as the info, the output condition and the output condition identifier
   * of the intent.
   */
  private static final String SRGB = "sRGB IEC61966-2.1";

  /**
   * Returns the PDF pdf with PDF/A-2b metadata and an sRGB output intent added.
   */
  public byte[] toPdfa2b(byte[] pdf) throws IOException {
    try (PDDocument document = Loader.loadPDF(pdf)) {
      XMPMetadata xmp = XMPMetadata.createXMPMetadata();
      PDFAIdentificationSchema pdfaid = xmp.createAndAddPDFAIdentificationSchema();
      pdfaid.setPart(2);
      pdfaid.setConformance("B");
      ByteArrayOutputStream xmpBytes = new ByteArrayOutputStream();
      // The third argument true writes the XMP packet wrapper; the serialized bytes are then
      // imported into the PDF metadata stream.
      new XmpSerializer().serialize(xmp, xmpBytes, true);
      PDMetadata metadata = new PDMetadata(document);
      metadata.importXMPMetadata(xmpBytes.toByteArray());
      // setMetadata replaces whatever metadata stream the catalog had before.
      document.getDocumentCatalog().setMetadata(metadata);

      // The ICC profile comes from the Java runtime's built-in sRGB color space, so no profile
      // file has to be shipped.
      byte[] icc = ICC_Profile.getInstance(ColorSpace.CS_sRGB).getData();
      PDOutputIntent intent = new PDOutputIntent(document, new ByteArrayInputStream(icc));
      intent.setInfo(SRGB);
      intent.setOutputCondition(SRGB);
      intent.setOutputConditionIdentifier(SRGB);
      intent.setRegistryName("http://www.color.org");
      document.getDocumentCatalog().addOutputIntent(intent);

      ByteArrayOutputStream out = new ByteArrayOutputStream();
      document.save(out);
      return out.toByteArray();
    } catch (BadFieldValueException | TransformerException e) {
      // BadFieldValueException can come from the PDF/A identification fields and
      // TransformerException from serializing.
      throw new IOException(e);
    }
  }
}
