/*
 * Reads and writes CaptionResponse with tikxml by hand. fromXml collects each child element named
 * text into a ValueHolder through the binder map, then builds the response from it. toXml writes
 * the list back as text children under one element. Each Text is parsed and written by the adapter
 * that the TikXmlConfig returns for that class.
 */
package com.evbedex.lasratitas.domain.data.model.response

import com.tickaroo.tikxml.TikXmlConfig
import com.tickaroo.tikxml.XmlReader
import com.tickaroo.tikxml.XmlWriter
import com.tickaroo.tikxml.typeadapter.ChildElementBinder
import com.tickaroo.tikxml.typeadapter.TypeAdapter
import java.util.ArrayList
import java.util.HashMap

class `CaptionResponse$$TypeAdapter` : TypeAdapter<CaptionResponse> {
    /**
     * Maps a child element name to the code that parses it. Only "text" is registered, so any
     * other child is skipped.
     */
    private val binders: MutableMap<String, ChildElementBinder<ValueHolder>> =
        HashMap<String, ChildElementBinder<ValueHolder>>()

    init {

        binders["text"] = object : ChildElementBinder<ValueHolder> {
            override fun fromXml(
                reader: XmlReader,
                typeConverter: TikXmlConfig,
                value: ValueHolder
            ) {
                // The list is created on the first text child, so a document with none gives a
                // CaptionResponse whose textList is null, not empty.
                if (value.texts == null) {
                    value.texts = ArrayList()
                }
                val adapter: TypeAdapter<*> = typeConverter.getTypeAdapter(CaptionResponse.Text::class.java)
                value.texts!!.add(adapter.fromXml(reader, typeConverter) as CaptionResponse.Text)
            }
        }
    }

    class ValueHolder {
        var texts: MutableList<CaptionResponse.Text>? = null
    }

    override fun fromXml(reader: XmlReader, typeConverter: TikXmlConfig): CaptionResponse {
        val value = ValueHolder()

        // Attributes on the root element are read and discarded.
        while (reader.hasAttribute()) {
            reader.nextAttributeName()
            reader.skipAttributeValue()
        }

        // Bind known child elements and skip everything else until the element ends
        while (true) {
            if (reader.hasElement()) {
                reader.beginElement()
                val elementName = reader.nextElementName()
                val binder = binders[elementName]
                if (binder != null) {
                    binder.fromXml(reader, typeConverter, value)
                    reader.endElement()
                } else {
                    reader.skipRemainingElement()
                }
                continue
            }
            // When neither a child element nor text content remains, the current element is
            // finished. Stray text between children is skipped below.
            if (!reader.hasTextContent()) {
                return CaptionResponse(value.texts)
            }
            reader.skipTextContent()
        }
    }

    override fun toXml(
        writer: XmlWriter,
        typeConverter: TikXmlConfig,
        value: CaptionResponse?,
        elementName: String?
    ) {
        if (value != null) {
            if (elementName == null) {
                // With no element name given, the root is written as transcript.
                writer.beginElement("transcript")
            } else {
                writer.beginElement(elementName)
            }
            if (value.textList != null)
                for (`object` in value.textList!!) {
                    typeConverter.getTypeAdapter(CaptionResponse.Text::class.java).toXml(writer, typeConverter, `object`, "text")
                }
            writer.endElement()
        }
    }


}
