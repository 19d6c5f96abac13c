/*
 * Loads an image from a content Uri and rotates it upright according to its EXIF orientation tag.
 * The Uri is opened twice, once for ExifInterface and once for BitmapFactory. Every failure is
 * logged and rethrown as a RuntimeException.
 */
package notes.notebook.todolist.notepad.checklist.util.helpers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;

import androidx.exifinterface.media.ExifInterface;

import java.io.InputStream;

import timber.log.Timber;

public class ImageHelper
{

    public ImageHelper()
    {
    }

    public static Bitmap loadBitmap(Context context, Uri photoUri)
    {
        Bitmap bitmap;

        InputStream inputStream = null;
        try
        {
            inputStream = context.getContentResolver().openInputStream(photoUri);
            if (inputStream == null)
            {
                CrashlyticsHelper.logException(new NullPointerException("Failed to open input stream to retrieve exif data"));
                throw new Exception("Failed to open input stream to retrieve exif data");
            }
            // Reading EXIF data advances the stream, so it is closed and a fresh stream is opened
            // for decoding.
            ExifInterface ei = new ExifInterface(inputStream);
            inputStream.close();

            inputStream = context.getContentResolver().openInputStream(photoUri);
            if (inputStream == null)
            {
                CrashlyticsHelper.logException(new NullPointerException("Failed to open input stream to retrieve bitmap"));
                throw new Exception("Failed to open input stream to retrieve bitmap");
            }

            bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();

            // A missing tag reads as normal, so no rotation is done.
            final int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

            if (orientation != ExifInterface.ORIENTATION_NORMAL)
            {
                Matrix rotationMatrix = new Matrix();

                // Only the three pure rotations change the matrix. Other tag values, such as
                // mirrored ones, leave it as identity, so no rotation is applied.
                switch (orientation)
                {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        rotationMatrix.postRotate(90);
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        rotationMatrix.postRotate(180);
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        rotationMatrix.postRotate(270);
                        break;
                }

                // Filtering smooths the resampled pixels. For 90 and 270 degrees width and height
                // swap, so 4000x3000 becomes 3000x4000.
                bitmap = Bitmap.createBitmap(
                        bitmap,
                        0, 0,
                        bitmap.getWidth(), bitmap.getHeight(),
                        rotationMatrix,
                        true);
            }


        }
        catch (Exception ex)
        {
            Timber.e(ex);
            throw new RuntimeException(ex);
        }
        finally
        {
            // If an exception came before a stream's own close, this closes whichever stream is
            // still referenced. Errors from closing are ignored.
            try
            {
                if (inputStream != null)
                {
                    inputStream.close();
                }
            }
            catch (Exception e)
            {
            }
        }

        return bitmap;
    }
}
