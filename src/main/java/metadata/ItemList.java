/*
 * Holds a protobuf-lite message whose only known field is a repeated list of
 * ProtoBuf.VersionRequirement messages under field number 1, plus any unrecognised fields kept as
 * raw bytes. Parsing goes through PARSER into the stream constructor, which reads tags until the
 * input ends and then freezes the list. getSerializedSize and writeTo turn the message back into
 * bytes, writing the unknown bytes after the items. The nested Builder assembles instances,
 * sharing lists with messages where it can and copying only when it must add to a list it does not
 * own. Serialized size and initialization state are computed once and cached in the instance.
 */
package metadata;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.reflect.jvm.internal.impl.protobuf.AbstractMessageLite;
import kotlin.reflect.jvm.internal.impl.protobuf.AbstractParser;
import kotlin.reflect.jvm.internal.impl.protobuf.ByteString;
import kotlin.reflect.jvm.internal.impl.protobuf.CodedInputStream;
import kotlin.reflect.jvm.internal.impl.protobuf.CodedOutputStream;
import kotlin.reflect.jvm.internal.impl.protobuf.ExtensionRegistryLite;
import kotlin.reflect.jvm.internal.impl.protobuf.GeneratedMessageLite;
import kotlin.reflect.jvm.internal.impl.protobuf.InvalidProtocolBufferException;
import kotlin.reflect.jvm.internal.impl.protobuf.MessageLite;
import kotlin.reflect.jvm.internal.impl.protobuf.MessageLiteOrBuilder;
import kotlin.reflect.jvm.internal.impl.protobuf.Parser;

public final class ItemList extends GeneratedMessageLite implements MessageLiteOrBuilder {
   /**
    * Every parse, including Builder.mergeFrom on a stream, goes through this parser, which hands
    * the stream straight to the private parsing constructor.
    */
   public static Parser PARSER = new AbstractParser() {
      @Override
      public ItemList parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return new ItemList(input, extensionRegistry);
      }
   };
   /**
    * Built with the constructor that skips initFields, so its list stays null until the static
    * block below runs; that block must come after this field for the order to hold.
    */
   private static final ItemList DEFAULT_INSTANCE = new ItemList(true);
   private final ByteString unknownFields;
   /**
    * Holds Collections.emptyList, a list handed over by a builder, or an unmodifiable ArrayList
    * filled during parsing; no code here adds to it after construction.
    */
   private List items;
   /**
    * -1 means not yet computed and 1 means initialized.
    */
   private byte memoizedIsInitialized;
   /**
    * -1 until getSerializedSize first runs; after that it holds the cached byte count.
    */
   private int memoizedSerializedSize;

   static {
      DEFAULT_INSTANCE.initFields();
   }

   private ItemList(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      this.memoizedIsInitialized = -1;
      this.memoizedSerializedSize = -1;
      this.initFields();
      ByteString.Output unknownFieldsOutput = ByteString.newOutput();
      CodedOutputStream unknownFieldsCodedOutput = CodedOutputStream.newInstance(unknownFieldsOutput, 1);
      boolean done = false;
      // Bit 1 records that items has been replaced by a fresh ArrayList, so the shared empty list
      // from initFields is never added to.
      int mutableBitField0 = 0;

      try {
         while(!done) {
            try {
               int tag = input.readTag();
               // A tag of 0 means the input has ended.
               if (tag == 0) {
                  done = true;
               } else if (tag == 10) {
                  // field 1, length-delimited: one item
                  if ((mutableBitField0 & 1) != 1) {
                     this.items = new ArrayList();
                     mutableBitField0 |= 1;
                  }

                  // Each occurrence of field 1 appends one more element, so repeated entries pile
                  // up in input order; readMessage reads the length prefix and parses that many
                  // bytes as one item.
                  this.items.add(input.readMessage(kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf.VersionRequirement.PARSER, extensionRegistry));
               } else if (!this.parseUnknownField(input, unknownFieldsCodedOutput, extensionRegistry, tag)) {
                  done = true;
               }
            } catch (InvalidProtocolBufferException e) {
               // The partly filled message is attached to the exception, which Builder.mergeFrom
               // uses to keep what was read before the error.
               throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
               throw (new InvalidProtocolBufferException(e.getMessage())).setUnfinishedMessage(this);
            }
         }
      } finally {
         // Runs on error too, so a partial message passed out through the exception still has an
         // unmodifiable list and a non-null unknownFields.
         if ((mutableBitField0 & 1) == 1) {
            this.items = Collections.unmodifiableList(this.items);
         }

         try {
            unknownFieldsCodedOutput.flush();
         } catch (IOException e) {
         } finally {
            // A failed flush is ignored, and assigning here in the inner finally means the final
            // field is always set.
            this.unknownFields = unknownFieldsOutput.toByteString();
         }

         this.makeExtensionsImmutable();
      }

   }

   /**
    * Used by Builder.buildPartial, which assigns items itself right after this returns.
    */
   private ItemList(GeneratedMessageLite.Builder builder) {
      super(builder);
      this.memoizedIsInitialized = -1;
      this.memoizedSerializedSize = -1;
      this.unknownFields = builder.getUnknownFields();
   }

   /**
    * Used only for DEFAULT_INSTANCE; items stays unset, so the static block must call initFields.
    */
   private ItemList(boolean noInit) {
      this.memoizedIsInitialized = -1;
      this.memoizedSerializedSize = -1;
      this.unknownFields = ByteString.EMPTY;
   }

   public static ItemList getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   @Override
   public ItemList getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
   }

   @Override
   public Parser getParserForType() {
      return PARSER;
   }

   private void initFields() {
      this.items = Collections.emptyList();
   }

   public static Builder newBuilder() {
      return ItemList.Builder.create();
   }

   @Override
   public Builder newBuilderForType() {
      return newBuilder();
   }

   @Override
   public Builder toBuilder() {
      return newBuilder(this);
   }

   @Override
   public int getSerializedSize() {
      int size = this.memoizedSerializedSize;
      if (size != -1) {
         return size;
      } else {
         // Each item costs its tag, its length prefix and its body: two items of 3 bytes each give
         // (1 + 1 + 3) * 2 = 10, plus the unknown-field bytes. The cache is sound because the
         // message never changes.
         size = 0;

         for(int i = 0; i < this.items.size(); ++i) {
            size += CodedOutputStream.computeMessageSize(1, (MessageLite)this.items.get(i));
         }

         size += this.unknownFields.size();
         this.memoizedSerializedSize = size;
         return size;
      }
   }

   @Override
   public void writeTo(CodedOutputStream output) throws IOException {
      // Called only for its caching side effect, so sizes are known before any bytes are written;
      // the return value is not needed.
      this.getSerializedSize();

      for(int i = 0; i < this.items.size(); ++i) {
         output.writeMessage(1, (MessageLite)this.items.get(i));
      }

      // Unknown fields are written after the known ones, in the order they were collected.
      output.writeRawBytes(this.unknownFields);
   }

   @Override
   public final boolean isInitialized() {
      byte isInitialized = this.memoizedIsInitialized;
      if (isInitialized == 1) {
         return true;
      } else if (isInitialized == 0) {
         return false;
      } else {
         this.memoizedIsInitialized = 1;
         return true;
      }
   }

   public int getItemsCount() {
      return this.items.size();
   }

   public List getItemsList() {
      // The returned list cannot be modified; to change the items, go through a builder.
      return this.items;
   }

   public static Builder newBuilder(ItemList prototype) {
      // Merging into an empty builder means the new builder shares the prototype's list until it
      // first adds to it.
      return newBuilder().mergeFrom(prototype);
   }

   public static final class Builder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
      /**
       * Bit 1 set means items is an ArrayList this builder owns and may change. Clear means the
       * list may be shared with a message or be the shared empty list.
       */
      private int bitField0;
      private List items;

      private Builder() {
         this.items = Collections.emptyList();
         this.maybeForceBuilderInitialization();
      }

      private static Builder create() {
         return new Builder();
      }

      @Override
      public ItemList getDefaultInstanceForType() {
         return ItemList.getDefaultInstance();
      }

      @Override
      public final boolean isInitialized() {
         return true;
      }

      private void ensureItemsIsMutable() {
         // The first addition after sharing copies the list into a new ArrayList, leaving the
         // other owner's list untouched.
         if ((this.bitField0 & 1) != 1) {
            this.items = new ArrayList(this.items);
            this.bitField0 |= 1;
         }

      }

      private void maybeForceBuilderInitialization() {
      }

      @Override
      public GeneratedMessageLite.Builder mergeFrom(GeneratedMessageLite message) {
         return this.mergeFrom((ItemList)message);
      }

      @Override
      public ItemList build() {
         ItemList result = this.buildPartial();
         if (!result.isInitialized()) {
            throw AbstractMessageLite.Builder.newUninitializedMessageException(result);
         } else {
            return result;
         }
      }

      /**
       * Freezes the builder's list and clears bit 1, so the message and the builder share one
       * unmodifiable list and the builder's next addition copies it.
       */
      public ItemList buildPartial() {
         ItemList result = new ItemList(this);
         if ((this.bitField0 & 1) == 1) {
            this.items = Collections.unmodifiableList(this.items);
            this.bitField0 &= -2;
         }

         result.items = this.items;
         return result;
      }

      @Override
      public Builder clone() {
         // Goes through buildPartial, so cloning also freezes this builder's own list.
         return create().mergeFrom(this.buildPartial());
      }

      public Builder mergeFrom(ItemList other) {
         // Merging the default instance changes nothing, not even the unknown fields.
         if (other == ItemList.getDefaultInstance()) {
            return this;
         } else {
            if (!other.items.isEmpty()) {
               // An empty builder adopts the other list without copying. For example, merging a
               // 3-item message into an empty builder shares those 3 items, and a later merge of 2
               // more copies them into a 5-item ArrayList.
               if (this.items.isEmpty()) {
                  this.items = other.items;
                  this.bitField0 &= -2;
               } else {
                  this.ensureItemsIsMutable();
                  this.items.addAll(other.items);
               }
            }

            // Unknown bytes are appended in merge order.
            this.setUnknownFields(this.getUnknownFields().concat(other.unknownFields));
            return this;
         }
      }

      @Override
      public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         ItemList parsedMessage = null;

         try {
            parsedMessage = (ItemList)ItemList.PARSER.parsePartialFrom(input, extensionRegistry);
         } catch (InvalidProtocolBufferException e) {
            parsedMessage = (ItemList)e.getUnfinishedMessage();
            throw e;
         } finally {
            // Runs on both paths, so whatever was parsed before an error is merged into this
            // builder before the exception propagates.
            if (parsedMessage != null) {
               this.mergeFrom(parsedMessage);
            }

         }

         return this;
      }
   }
}
