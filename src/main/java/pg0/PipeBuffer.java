/*
 * In-memory ring buffer linking a writer and a reader through lazily created stream wrappers over
 * one shared array. w and r are running byte counters, not indexes; the array position is each
 * counter modulo the capacity. Writes split at the array end into a tail copy and a copy from
 * index 0, reads copy byte by byte up to what was written, and both synchronize on the buffer.
 * Closing the output makes reads report end of stream once drained.
 */
package pg0;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

public class PipeBuffer
{
   public byte []data;

   public volatile int w;
   public volatile int r;
   public volatile boolean closed;

   public OutputStream output;
   public InputStream input;

   public PipeBuffer(int length)
   {
      data = new byte[length];
   }

   public OutputStream getOutput()
   {
      synchronized (this)
      {
         if (output == null)
         {
            output = new OutputStream()
            {

               @Override
               public void close() throws IOException
               {
                  super.close();
                  closed = true;
               }

               @Override
               public void write(int byteCode) throws IOException
               {
                  throw new UnsupportedOperationException();
               }

               @Override
               public void write(byte[] buffer, int offset, int count) 
               {
                  if (closed)
                     return;
                  
                  forwardWrite(buffer, offset, count);
               }
            };
         }

         return output;
      }
   }
 
   public void skip(int size)
   {
      if(size<0)
         size=0;
      
      int bytes=size;
      // Rounds size down to a multiple of 4 and moves r back by that much, so 10 rewinds 8 bytes
      // for rereading.
      while(bytes%4!=0)
        bytes--;  
     
      r-=bytes;
   }
  
   public final synchronized void forwardWrite(byte[] buffer, int offset, int count) 
   {
      int w = count;

      // copy what fits before the end of the buffer
      int trail = this.data.length- this.w % this.data.length;
      int size = Math.min(w, trail);
      w -= size;
      
      if (size > 0)
      {
         System.arraycopy(buffer, offset, this.data, this.w % this.data.length, size);
         this.w += size;
      }
      
      // still some more, copy at beginning of the buffer
      if (w > 0)
      {
         System.arraycopy(buffer, offset + size, this.data, 0, w);
         this.w += w;
      }

      // integer overflow ?
      if (this.w > Integer.MAX_VALUE - count)
      {
         // Rebases both counters near Integer.MAX_VALUE while keeping each at the same array
         // position.
         this.w = this.w % data.length + data.length;
         r=r%data.length;
      }
   }
   
   public InputStream getInput()
   {
      synchronized (this)
      {
         if (input == null)
         {
            input = new InputStream()
            {
               @Override
               public int read(byte[] buffer, int offset, int count) throws IOException
               {
                  int n= forwardRead(buffer, offset, count);
                  // An empty buffer returns 0 instead of blocking; -1 comes only after close once
                  // nothing is left.
                  if(closed && n==0)
                      return -1;
                  return n;
               }
               
               @Override
               public int read() throws IOException
               {
                  throw new UnsupportedOperationException();
               }
            };
         }

         return input;
      }
   }
   
   public final synchronized int forwardRead(byte[] buffer, int offset, int count) 
   {
      if (w < r)
         return 0;

      int n = Math.min(count, w - r);

      for (int i = 0; i < n; i++)
         buffer[offset + i] = data[r++ % data.length];

      return (n > 0 ? n : 0);
   }

   public void reset()
   {
      Arrays.fill(data, (byte)0) ;
      w=0;
      r=0;
      closed=false;
   }
}
