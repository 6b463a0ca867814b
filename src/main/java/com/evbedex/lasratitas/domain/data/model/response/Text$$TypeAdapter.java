package com.evbedex.lasratitas.domain.data.model.response;

import com.tickaroo.tikxml.TikXmlConfig;
import com.tickaroo.tikxml.XmlDataException;
import com.tickaroo.tikxml.XmlReader;
import com.tickaroo.tikxml.XmlWriter;
import com.tickaroo.tikxml.typeadapter.AttributeBinder;
import com.tickaroo.tikxml.typeadapter.TypeAdapter;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import kotlin.text.Charsets;

import okio.Buffer;

/**
 * XML adapter for a caption text element, covering its start and dur attributes and its text
 * content.
 */
public class Text$$TypeAdapter implements TypeAdapter<CaptionResponse.Text> {
  private Map<String, AttributeBinder<ValueHolder>> attributeBinders = new HashMap<>();

  public Text$$TypeAdapter() {
    attributeBinders.put("start", new AttributeBinder<ValueHolder>(){
      @Override public void fromXml(XmlReader reader, TikXmlConfig tikxmlConfig, ValueHolder value) throws IOException {
        value.start = reader.p();
      }
    });
    // The XML attribute "dur" fills the holder field named duration.
    attributeBinders.put("dur", new AttributeBinder<ValueHolder>(){
      @Override public void fromXml(XmlReader reader, TikXmlConfig tikxmlConfig, ValueHolder value) throws IOException {
        value.duration = reader.p();
      }
    });
  }

  @Override public CaptionResponse.Text fromXml(XmlReader reader, TikXmlConfig tikxmlConfig) throws IOException {
      // Values are gathered in the holder because CaptionResponse.Text is built only once, through
      // its constructor, after the whole element has been read.
      ValueHolder holder= new ValueHolder();
      StringBuilder textContent= new StringBuilder();
      String attributeName;

      // All attributes are consumed before any content. Names without a binder are skipped.
      while(reader.h()){
        attributeName = reader.o();

        AttributeBinder<ValueHolder> attributeBinder = attributeBinders.get(attributeName);

        if(attributeBinder != null){
          attributeBinder.fromXml(reader, tikxmlConfig, holder);
        } else {
          // No binder for this attribute, so skip its value
          reader.L();
        }
      }

    // Text pieces are concatenated and child elements are dropped, so "a<b/>c" yields "ac".
    while(true){
      int type=reader.a;
      if(type==0) type=reader.b();

      if(type==1){
        // Child elements are not mapped, so skip them
        reader.a();
        reader.q();
        reader.M();
        continue;
      }

      if(!reader.i()){
        // The text is never null here, and an element with no text gives "". start and duration
        // stay null when their attributes are absent.
        holder.text = textContent.toString();
        return new CaptionResponse.Text(holder.start, holder.duration, holder.text);
      }

      int textType=reader.a;
      if(textType==0) textType=reader.b();

      Buffer buffer = reader.C;
      String content;
      if (textType == 3) {
      	reader.a = 0;
      	long readCount = reader.f.indexOf((byte) '<');
      	if (readCount == -1L) {
      	  reader.S("Unterminated element text content. Expected </" + reader.b[reader.e - 1] + "> but haven't found");
      	  throw null;
      	}
      	content = buffer.readString(readCount, Charsets.a);
      } else if (textType == 9) {
      	reader.a = 0;
      	long readCount = reader.m();
      	content = buffer.readString(readCount, Charsets.a);
      	buffer.skip(3L);
      } else {
      	// Any other content kind fails the parse, and the message includes the reader's path.
      	if (textType != 2) {
      	  throw new XmlDataException("Expected xml element text content but was " + reader.D()  + " at path " + reader.n());
      	}
      	content = "";
      }
      textContent.append(content);
    }
  }

  @Override public void toXml(XmlWriter writer, TikXmlConfig tikxmlConfig, CaptionResponse.Text value, String elementNameOverrideArg) throws IOException {
    // A null value writes nothing, not even an empty element.
    if(value == null) return;

    // The tag defaults to "text" unless the caller passes an override.
    String elementTag = elementNameOverrideArg == null ? "text" : elementNameOverrideArg;

    writer.b(elementTag);

      // Attributes are written before the text because they belong to the opening tag. A null
      // attribute or null text is left out entirely.
      if(value.getStart2() != null){
        writer.a("start", value.getStart2());
      }
      if(value.getDur2() != null){
        writer.a("dur", value.getDur2());
      }
      if(value.getText2() != null){
        writer.p(value.getText2());
      }

    writer.e();
  }

    public static class ValueHolder {
      String start;
      String duration;
      String text;
    }
}
