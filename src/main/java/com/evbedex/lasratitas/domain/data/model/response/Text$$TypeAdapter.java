/*
 * Converts one XML element to and from CaptionResponse.Text, which has start and dur attributes
 * plus text content. The constructor registers attribute binders, keyed by attribute name, that
 * fill a ValueHolder. fromXml first consumes every attribute, then loops over the content,
 * skipping child elements and joining text segments, and builds the Text once no content is left.
 * toXml writes the same shape back and leaves out any null part.
 */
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

public class Text$$TypeAdapter implements TypeAdapter<CaptionResponse.Text> {
  /**
   * Lookup is by exact attribute name, and any name not in the map is skipped during parsing.
   */
  private Map<String, AttributeBinder<ValueHolder>> attributeBinders = new HashMap<>();

  public Text$$TypeAdapter() {
    attributeBinders.put("start", new AttributeBinder<ValueHolder>(){
      @Override public void fromXml(XmlReader reader, TikXmlConfig tikxmlConfig, ValueHolder value) throws IOException {
        // The value is kept as the raw attribute string, with no number parsing.
        value.start = reader.nextAttributeValue();
      }
    });
    attributeBinders.put("dur", new AttributeBinder<ValueHolder>(){
      @Override public void fromXml(XmlReader reader, TikXmlConfig tikxmlConfig, ValueHolder value) throws IOException {
        // The XML name dur fills the holder field named duration.
        value.duration = reader.nextAttributeValue();
      }
    });
  }

  @Override public CaptionResponse.Text fromXml(XmlReader reader, TikXmlConfig tikxmlConfig) throws IOException {
      // A fresh holder is made on each call, so an attribute that does not appear stays null in
      // the result.
      ValueHolder holder= new ValueHolder();
      StringBuilder textContent= new StringBuilder();
      String attributeName;

      // All attributes must be consumed before the content is read, which is why this loop runs
      // before the element and text loop.
      while(reader.hasAttribute()){
        attributeName = reader.nextAttributeName();

        AttributeBinder<ValueHolder> attributeBinder = attributeBinders.get(attributeName);

        if(attributeBinder != null){
          attributeBinder.fromXml(reader, tikxmlConfig, holder);
        } else {
          // No binder for this attribute, so skip its value
          reader.skipAttributeValue();
        }
      }

    // Text around skipped child elements is joined together. For example, content a<b/>c gives the
    // segments a and c, so the text becomes ac.
    while(true){
      if(reader.hasElement()){
        // Child elements are not mapped, so skip them
        reader.beginElement();
        reader.nextElementName();
        reader.skipRemainingElement();
        continue;
      }

      // The element ends when neither a child nor text remains. An element with no text gives an
      // empty string, not null.
      if(!reader.hasTextContent()){
        holder.text = textContent.toString();
        return new CaptionResponse.Text(holder.start, holder.duration, holder.text);
      }

      textContent.append(reader.nextTextContent());
    }
  }

  @Override public void toXml(XmlWriter writer, TikXmlConfig tikxmlConfig, CaptionResponse.Text value, String elementNameOverrideArg) throws IOException {
    // A null value writes nothing, not even an empty element.
    if(value == null) return;

    // The default tag is text, and a non-null override replaces it.
    String elementTag = elementNameOverrideArg == null ? "text" : elementNameOverrideArg;

    writer.beginElement(elementTag);

      // Null attributes are left out, so reading the output back gives null for them again.
      if(value.getStart() != null){
        writer.attribute("start", value.getStart());
      }
      if(value.getDur() != null){
        writer.attribute("dur", value.getDur());
      }
      // A null text writes no content, but reading that element back gives an empty string, so
      // null text does not survive a round trip.
      if(value.getText() != null){
        writer.textContent(value.getText());
      }

    writer.endElement();
  }

    /**
     * A mutable holder that collects attribute values and text while one element is parsed, before
     * the immutable Text is built.
     */
    public static class ValueHolder {
      String start;
      String duration;
      String text;
    }
}
