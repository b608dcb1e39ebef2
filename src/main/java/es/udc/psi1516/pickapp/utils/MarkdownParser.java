/*
 * Converts Markdown text to an HTML string using the commonmark library with its tables extension.
 * setHeader reads an optional header once from a stream. Every later renderToHtml call puts a
 * fixed style rule, then that header, then the rendered body. The header therefore appears only in
 * output rendered after setHeader has been called.
 */
package es.udc.psi1516.pickapp.utils;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.List;

import org.commonmark.Extension;
import org.commonmark.ext.gfm.tables.TablesExtension;
import org.commonmark.node.Node;
import org.commonmark.parser.Parser;
import org.commonmark.renderer.html.HtmlRenderer;

public class MarkdownParser {

    public static final String HTML_MIME_TYPE = "text/html";

    private final Parser mParser;
    private final HtmlRenderer mRenderer;

    private String mHeader = "";

    public MarkdownParser() {
        // The parser and the renderer get the same extension list, so the table nodes the parser
        // creates can also be rendered as HTML.
        List<Extension> extensions = Arrays.asList(TablesExtension.create());
        mParser = Parser.builder().extensions(extensions).build();
        mRenderer = HtmlRenderer.builder().extensions(extensions).build();
    }

    public void setHeader(InputStream inputStream) throws IOException {
        // available() is taken as the full length of the stream. A single read that returns fewer
        // bytes throws an exception instead of storing a partial header.
        byte[] buffer = new byte[inputStream.available()];
        if(inputStream.read(buffer) != buffer.length) {
            throw new IOException("Could not read resource");
        }

        mHeader = new String(buffer, Charset.forName("UTF-8"));
    }

    public String renderToHtml(String md) {
        Node document = mParser.parse(md);

        return "<style>html{color:#212121}</style>" + mHeader + mRenderer.render(document);
    }

}
