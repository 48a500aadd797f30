/*
 * Receives the outcome of an asynchronous Play services task and turns it into a
 * TextRecognitionResult that completes the CompletableDeferred given at construction. A coroutine
 * waiting on that deferred then resumes with either recognized text or a failure status. On
 * success, the ItemCollection's full text is copied into the result, and so is each block with its
 * lines, as TextBlockInfo and TextLineInfo objects. On failure, text and blocks are null and only
 * the status number differs.
 */
package app.textrecognition;

import android.graphics.Point;
import android.graphics.Rect;
import android.util.Log;

import app.error.ErrorCodeException;
import app.logging.LogUtil;
import app.scan.ItemCollection;
import app.scan.ScannedItem;
import app.scan.TransformedPathGroup;
import app.scan.TransformedShapeContent;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

import kotlinx.coroutines.CompletableDeferred;

import app.collections.q_2;

import text.recognition.TextRecognitionResult;

import textinfo.TextBlockInfo;
import textinfo.TextLineInfo;

public final class TextRecognitionListener implements OnSuccessListener, OnFailureListener {
   public final TextMapperHolder mapperHolder;
   public final CompletableDeferred deferredResult;

   public TextRecognitionListener(CompletableDeferred deferred, TextMapperHolder holder) {
      deferredResult = deferred;
      mapperHolder = holder;
   }

   @Override
   public final void onSuccess(Object it) {
      CompletableDeferred deferredResult = this.deferredResult;
      ItemCollection text = (ItemCollection) it;
      String tag = LogUtil.getTag();
      if (LogUtil.debugLogging) {
         Log.d(tag, "onSuccess");
      }
      String fullText = text.name;
      // This is an unmodifiable view, not a copy, so the mapping loop cannot alter the
      // recognizer's own list.
      List textBlocks = Collections.unmodifiableList(text.textBlocks);

      // Map every recognized block and its lines into the result model.
      Iterable blockIterable = (Iterable) textBlocks;
      // Presizes the list to the block count; the default of 10 applies only if the iterable is
      // not a Collection.
      ArrayList blocks = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(blockIterable, 10));
      for (TransformedPathGroup textBlock : (Iterable<TransformedPathGroup>) blockIterable) {
         String blockText = textBlock.getName();
         Rect blockBounds = textBlock.bounds;
         Point[] blockPoints = textBlock.points;
         // Corner points are optional: a block without points gets null corners, not an empty
         // list.
         List blockCorners = blockPoints != null ? q_2.Z(blockPoints) : null;
         List lines;
         // Only the read of the lines reference happens under the block's lock; the list is
         // iterated after the lock is released.
         synchronized (textBlock) {
            lines = textBlock.lines;
         }
         Iterable lineIterable = (Iterable) lines;
         ArrayList lineInfos = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(lineIterable, 10));
         Iterator lineIterator = lineIterable.iterator();
         while (lineIterator.hasNext()) {
            TransformedShapeContent line = (ScannedItem) lineIterator.next();
            String lineText = line.getName();
            Point[] linePoints = line.points;
            List lineCorners = linePoints != null ? q_2.Z(linePoints) : null;
            Rect lineBounds = line.bounds;
            lineInfos.add(new TextLineInfo(lineText, lineBounds, lineCorners));
         }
         blocks.add(new TextBlockInfo(blockText, blockBounds, blockCorners, lineInfos));
      }
      deferredResult.complete(new TextRecognitionResult(fullText, blocks, 1));
   }

   @Override
   public final void onFailure(Exception it) {
      CompletableDeferred deferredResult = this.deferredResult;
      String tag = LogUtil.getTag();
      if (LogUtil.debugLogging) {
         Log.d(tag, "onFailure - " + it.getMessage());
      }
      deferredResult.complete(it instanceof ErrorCodeException && ((ErrorCodeException) it).errorCode == 14 ? new TextRecognitionResult(null, null, 3) : new TextRecognitionResult(null, null, 2));
   }
}
