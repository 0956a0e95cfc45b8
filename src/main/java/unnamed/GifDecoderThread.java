package unnamed;

import android.graphics.Bitmap;

import java.io.InputStream;

/**
 * Decodes a GIF stream on this thread into a linked list of full-canvas bitmaps. The listener
 * hears about each finished frame and the end of the stream, and those calls run on this thread.
 */
public final class GifDecoderThread extends Thread {

    // File read status: No errors.
    public static final int STATUS_OK           = 0;

    // File read status: Error decoding file (may be partially decoded)
    public static final int STATUS_FORMAT_ERROR = 1;

    // File read status: Unable to open source.
    public static final int STATUS_OPEN_ERROR   = 2;
    
    // File read status: all content blocks have been read.
	public static final int STATUS_FINISHED     = -1;
   
    // maximum size of the LZW code table
	private static final int MAX_STACK_SIZE = 4096;

	// local fields
	private InputStream input;
	private int status;
	private int frameCount;
	private GifFrame firstFrame;
	private GifFrame cursor = null;
	private boolean started = false;

	// pixel width in image
	private int width; 
	// pixel height in image
	private int height;
	
	// global color table used
	private boolean globalColorTableFlag; 
	// size of global color table
	private int globalColorTableSize;
	// index of the background color in the color table
	private int backgroundIndex;
	// global color table
	private int[] globalColorTable;
	// background color
	private int backgroundColor;

	// last background color
	private int lastBackgroundColor; 

	// local color table used
	private boolean localColorTableFlag;
	// size of local color table
	private int localColorTableSize; 
	// interlace storage format 
	private boolean interlaced;
	
	// offset upper left corner of the image
	private int frameX, frameY; 
	// pixel width of the frame
	private int frameWidth;
	// pixel height of the frame
	private int frameHeight;
	
	// last offset upper left corner of the image
	private int lastFrameX, lastFrameY; 
	// last frame width and height
	private int lastFrameWidth, lastFrameHeight;

	// local image color
	private int[] localColorTable; 
	// current image color 
	private int[] activeColorTable; 
	// data block
	private byte[] block = new byte[256]; 
	// size of the current data block 
	private int blockSize = 0; 
	// last graphic disposal method 
	private int lastDisposal = 0; 
	// graphic disposal method ( 1-keep, 2-Background, 3-Previous )
	private int disposal = 0; 
	// transparent color flag of the frame
	private boolean transparency = false; 
	// the delay amount of time before showing the frame 
	private int delay = 0;
	//  LZW decoder table
	private short[] prefix;  
	// LZW decoder table
	private byte[] suffix; 

	// LZW decoder stack
	private byte[] pixelStack; 

	//  pixels data array 
	private byte[] pixels; 
	// current frame image
	private Bitmap frameBitmap; 
	// previous frame image
	private Bitmap previousBitmap;
	
	// transparent color index
	private int transparentIndex = 0; 
	
	private GifDecodeListener listener = null;
	private byte[] data = null;
	
	public GifDecoderThread(InputStream is, GifDecodeListener listener){
		this.input = is;
		this.listener = listener;
	}
	 
	/**
	 * Walks the list from the head. Returns null when n is negative or past the last decoded
	 * frame.
	 */
	private Bitmap getFrame(int n) {
		int i = 0;
		Bitmap bitmap = null;
		GifFrame frame = firstFrame;
		while (frame != null) { // search for the desired access to the
			// data frame

			if (i == n) {
				bitmap = frame.bitmap; 
				break; 
			}

			frame = frame.next;
			i++; 
		}
		return bitmap;
	}

	/**
	 * Packs ncolors RGB triples into opaque ARGB, so bytes 0x10,0x20,0x30 become 0xff102030. The
	 * table is always 256 long so any 8-bit index stays in bounds, and unused slots stay 0. A
	 * short single read yields null and STATUS_FORMAT_ERROR.
	 */
	private int[] readColorTable(int ncolors) {
		int nbytes = 3 * ncolors;
		int[] tab = null; 
		byte c[] = new byte[nbytes]; 
		int n = 0;
		try {
			n = input.read(c);
		} catch (Exception e) {
			 e.printStackTrace();
		} 
		if (n < nbytes) {
			status = STATUS_FORMAT_ERROR; 
		} else {
			tab = new int[256]; 
			int i = 0; 
			int j = 0;
			while (i < ncolors) {
				int r = ((int) c[j++]) & 0xff;
				int g = ((int) c[j++]) & 0xff;
				int b = ((int) c[j++]) & 0xff;
				tab[i++] = 0xff000000 | (r << 16) | (g << 8) | b;
			}
		}
		return tab;
	}

	// Main file parser.  Reads GIF content blocks.
	private int decode(){
		status = STATUS_OK;
		frameCount = 0; 
		firstFrame = null; 
		globalColorTable = null;
		localColorTable = null;
		if (input != null) {
			// read GIF file content blocks 
			String id = "";
			for (int i = 0; i < 6; i++) {
				id += (char) read();
			} 
			if (!id.startsWith("GIF")) { 
				status = STATUS_FORMAT_ERROR;
			} else {
				this.width = readShort();// 第0,1个字节
				this.height = readShort();// 第2,3个字节
				int packed = read();// 第4个字节

				globalColorTableFlag = (packed & 0x80) != 0;// global color table flag
				// A size field n means 2^(n+1) entries, so 0 gives 2 and 7 gives 256.
				globalColorTableSize = 2 << (packed & 7);// size of global color table

				backgroundIndex = read();// 第5个字节
				read();// 第6个字节
				// The canvas array is width*height ints, so the product is checked in long to keep
				// it from wrapping.
				if (width <= 0 || height <= 0 || (long) width * height > Integer.MAX_VALUE) {
					status = STATUS_FORMAT_ERROR;
				}
				if (globalColorTableFlag && !isError()) {
					// 把全局的Table读取出来,并把pixel转换成32位
					globalColorTable = readColorTable(globalColorTableSize);
					if (globalColorTable != null && backgroundIndex >= 0
							&& backgroundIndex < globalColorTable.length) {
						backgroundColor = globalColorTable[backgroundIndex];
					}
				}
			}

			if (!isError()) {
				readContents();

				if (frameCount < 0) {
					status = STATUS_FORMAT_ERROR;
					if(listener != null){
						listener.onFrameDecoded(false,-1);
					}
				}else{
					status = STATUS_FINISHED;
					if(listener != null){
						listener.onFrameDecoded(true,-1);
					}
				}
			}  
			try{
				input.close();
			}catch(Exception e){
				 e.printStackTrace();
			}   
		} else {
			status = STATUS_OPEN_ERROR;
			if(listener != null){
				listener.onFrameDecoded(false,-1);
			}
		}
		return status;
	}

	private boolean isError() {
		return status != STATUS_OK;
	}

	/**
	 * End of stream returns -1 without setting an error. An exception sets STATUS_FORMAT_ERROR and
	 * returns 0.
	 */
	private int read() {
		int curByte = 0;
		try {// 从输入流中读取一个字节
			curByte = input.read();
		} catch (Exception e) {
			status = STATUS_FORMAT_ERROR;
		} 
		return curByte; 
	}

	// Reads next variable length block from input.
	//
	// @return number of bytes stored in "block"
	private int readBlock() {
		// A length byte of 0 is a block terminator and returns 0. The loop is needed because read
		// may deliver fewer bytes than asked.
		blockSize = read(); //读出一个字节
		int n = 0;
		if (blockSize > 0) {
			try {
				int count = 0;
				while (n < blockSize) {
					// input.read(buffer, offset, length)：数据被读入缓冲区（从给定的偏移量开始） 
					count = input.read(block, n, blockSize - n);
					if (count == -1) {
						break;
					}
					n += count;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (n < blockSize) { 
				status = STATUS_FORMAT_ERROR;//解析出错
			}
		}
		return n;
	}

	// 读取图像内容
	/**
	 *  Main file parser.Reads GIF content blocks.
	 */
	private void readContents() {
		boolean done = false; 
		while (!(done || isError())) {
			int separator = read();
			switch (separator) {// 分离各个帧 
				case 0x2C: {// image separator 图像分隔符
					int x = readShort(); int y = readShort();
					int w = readShort(); int h = readShort();
					int packed = read();//8个位
					
					localColorTableFlag = (packed & 0x80) != 0;// 1 - local color table flag
					interlaced = (packed & 0x40) != 0; // 2 - interlace flag
					localColorTableSize = 2 << (packed & 7); // 3-5 - local color table size
					// use the local color table if present, otherwise the global one
					if (localColorTableFlag) {
						//把局部颜色表读出来,并把pixels转换成32位
						localColorTable = readColorTable(localColorTableSize); //读出颜色表
						activeColorTable = localColorTable;
					} else {
						activeColorTable = globalColorTable; 
						// With the global table, a background index equal to the transparent index
						// makes the background transparent when disposal 2 clears it.
						if (backgroundIndex == transparentIndex) {
							backgroundColor = 0; 
						}
					}
					// An index outside the table, such as -1 at end of stream, turns transparency
					// off instead of indexing past the array.
					if (transparency && activeColorTable != null
							&& (transparentIndex < 0 || transparentIndex >= activeColorTable.length)) {
						transparency = false;
					}
					int save = 0;
					// The transparent entry is zeroed so compositing skips it and keeps the pixel
					// underneath. The table may be the shared global one, so it is restored after
					// the frame.
					if (transparency && activeColorTable != null) {
						save = activeColorTable[transparentIndex];
						activeColorTable[transparentIndex] = 0;
					}
					if (activeColorTable == null) {
						status = STATUS_FORMAT_ERROR; 
					}
					if (x < 0 || y < 0 || w < 0 || h < 0 || (long) w * h > Integer.MAX_VALUE) {
						status = STATUS_FORMAT_ERROR;
					}
					if (isError()) {
						return;
					}
					//一个frame，因此w是width，h是高
					frameX = x; frameY = y;
					frameWidth = w; frameHeight = h;
					int npix = frameWidth * frameHeight;//图片的总像数
					
					//首先在内存中开辟npix个byte空间，生成一块像素索引区以用于存入像素索引值
					if ((pixels == null) || (pixels.length < npix)) {
						pixels = new byte[npix]; 
					}
					//因为GIF采用可变长的LZW算法进行压缩，解码
					//按照数据流格式产生相应的字节
					if (prefix == null) {
						prefix = new short[MAX_STACK_SIZE]; 
					}
					if (suffix == null) {
						suffix = new byte[MAX_STACK_SIZE]; 
					}
					if (pixelStack == null) {
						pixelStack = new byte[MAX_STACK_SIZE + 1]; 
					}
	
					int nullCode = -1;// LZW解码
					int initCodeSize = read();// bits on entry
					// Sizes up to 11 keep the clear code, 2048 at most, and the 12-bit codes
					// within the 4096-entry tables.
					if (initCodeSize < 0 || initCodeSize > 11) {
						status = STATUS_FORMAT_ERROR;
						return;
					}

					// For initCodeSize 8 the clear code is 256, end is 257, the first free code is
					// 258, and codes start 9 bits wide with mask 0x1FF.
					int clearCode = 1 << initCodeSize;  
					int endOfInfoCode = clearCode + 1; 

					int availableCode = clearCode + 2;
					int oldCode = nullCode;

					int codeSize = initCodeSize + 1;
					int codeMask = (1 << codeSize) - 1;
					for (int code = 0; code < clearCode; code++) { 
						prefix[code] = 0;
						suffix[code] = (byte) code; 
					}
					int datum = 0; 
					int bits = 0;
					int count = 0;
					int first = 0;
					int top = 0; 
					int pi = 0; // pixel index
					int bi = 0; // block index
					// actual pixel index
					int pixelIndex = 0;
					// Codes are packed LSB-first across sub-blocks. pixelStack holds one code's
					// string in reverse order, and one entry is popped per pixel.
					while (pixelIndex < npix) {
						if (top == 0) {
							if (bits < codeSize) { 
								if (count == 0) {
									// other data block
									count = readBlock(); 
									// Running out of data, or any break below, ends the frame
									// early, and the missing pixels become index 0.
									if (count <= 0) { 
										break; 
									}
									bi = 0;
								}
								datum += (block[bi] & 0xff) << bits; // append next byte
								bits += 8;
								bi++;
								count--; 
								continue;
							}
							// extract next code
							int code = datum & codeMask; 
							datum >>= codeSize;
							bits -= codeSize;
							// A code beyond the next free slot cannot be expanded.
							if ((code > availableCode) || (code == endOfInfoCode)) {//判断读出数合法性
								break; 
							}
							if (code == clearCode) { 
								codeSize = initCodeSize + 1;// 重置
								codeMask = (1 << codeSize) - 1;
								availableCode = clearCode + 2;
								oldCode = nullCode;
								continue; 
							}
							// The first code after a clear must be a literal that is already in
							// the table.
							if (oldCode == nullCode) {
								if (code >= availableCode) {
									break;
								}
								pixelStack[top++] = suffix[code];
								oldCode = code; 
								first = code;
								continue; 
							}
							int inCode = code;
							// The code is not in the table yet, so its string is the previous
							// string plus that string's first pixel.
							if (code == availableCode) {
								pixelStack[top++] = (byte) first; 
								code = oldCode;
							}
							// push the code's pixel indices onto the stack
							while (code > clearCode) { 
								pixelStack[top++] = suffix[code];
								code = prefix[code];
							}
							first = ((int) suffix[code]) & 0xff;
							// Once the table is full, decoding of this frame stops.
							if (availableCode >= MAX_STACK_SIZE) { 
								break; 
							}
							pixelStack[top++] = (byte) first;
							prefix[availableCode] = (short) oldCode;
							suffix[availableCode] = (byte) first;
							availableCode++;
							// Width grows when the next free code needs another bit, up to 12
							// bits. At availableCode 512 with mask 511 it becomes 10 bits with
							// mask 1023.
							if (((availableCode & codeMask) == 0) && (availableCode < MAX_STACK_SIZE)) {
								codeSize++;
								codeMask += availableCode;
							}
							oldCode = inCode;
						}// (top == 0

						top--;
						pixels[pi++] = pixelStack[top];
						pixelIndex++; 
					}
					
					for (int i = pi; i < npix; i++) {
						pixels[i] = 0; // clear missing pixels
					}

					// Consumes any leftover data sub-blocks through the terminator.
					skip();//读结束符块

					if (isError()) {
						return;
					}

					frameCount++;

					// 生成位图
					frameBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);  

					// 对每个像素编码
					int[] dest = new int[width * height];

					// 填充背景
					if (lastDisposal > 0) {
						if (lastDisposal == 3) {
							// restore to the previous frame
							int n = frameCount - 2;
							// With frameCount 3, n is 1 and getFrame(0) returns the first frame.
							// With frameCount 2 there is no earlier frame, so the canvas stays
							// transparent.
							if (n > 0) {
								previousBitmap = getFrame(n - 1);
							} else {
								previousBitmap = null;
							}
						}

						if (previousBitmap != null) {                         
							previousBitmap.getPixels(dest, 0, width, 0, 0, width,
									height);

							if (lastDisposal == 2) {
								// 填充背景
								int c = 0;
								if (!transparency) {
									c = lastBackgroundColor;
								}
								// Rows past the bottom and columns past the right edge of the
								// canvas are clipped.
								for (int i = 0; i < lastFrameHeight; i++) {
									int line = lastFrameY + i;
									if (line >= height) {
										break;
									}
									int n1 = line * width + lastFrameX;
									int n2 = n1 + lastFrameWidth;
									int lineEnd = (line + 1) * width;
									if (n2 > lineEnd) {
										n2 = lineEnd; // clip to image width
									}
									for (int k = n1; k < n2; k++) {
										dest[k] = c;
									}
								}
							}
						}
					}
					// Interlaced rows arrive in four passes: every 8th from 0, every 8th from 4,
					// every 4th from 2, every 2nd from 1. A height of 8 gives 0,4,2,6,1,3,5,7.
					int pass = 1;
					int inc = 8;
					int iline = 0; 
					for (int i = 0; i < frameHeight; i++) {
						int line = i;
						if (interlaced) {
							if (iline >= frameHeight) {
								pass++;
								switch (pass) {
								case 2:
									iline = 4;
									break;
								case 3:
									iline = 2;
									inc = 4;
									break;
								case 4:
									iline = 1;
									inc = 2;
								}
							}
							line = iline;
							iline += inc; 
						}
						line += frameY;
						if (line < height) {
							int k = line * width;
							int dx = k + frameX; // 开始
							int dlim = dx + frameWidth; // end of line
							if ((k + width) < dlim) { 
								dlim = k + width; // clip to image width
							}
							// i is the row in stored order, so the source stays sequential while
							// the destination row follows the interlace.
							int sx = i * frameWidth; // source line
							while (dx < dlim) {
								// 根据像素索引获取颜色
								int index = ((int) pixels[sx++]) & 0xff;
								int c = activeColorTable[index];
								// A color of 0, from a transparent entry or an unused slot, leaves
								// the canvas pixel unchanged.
								if (c != 0) {
									dest[dx] = c;
								}
								dx++;
							}
						}
					}

					frameBitmap =Bitmap.createBitmap(dest, width, height,
							Bitmap.Config.ARGB_4444);

					// 增加到帧集中
					if (firstFrame == null) {
						firstFrame = new GifFrame(frameBitmap, delay);
						cursor = firstFrame;//首帧
					} else {
						GifFrame f = firstFrame;
						while (f.next != null) {
							f = f.next;
						}
						f.next = new GifFrame(frameBitmap, delay);
					}
					if (transparency) {
						activeColorTable[transparentIndex] = save;
					}

					// reset for next frame
					lastDisposal = disposal;
					lastFrameX = frameX;
					lastFrameY = frameY;
					lastFrameWidth = frameWidth;
					lastFrameHeight = frameHeight;
					previousBitmap = frameBitmap; 
					lastBackgroundColor = backgroundColor;
					disposal = 0;
					transparency = false;
					delay = 0;
					localColorTable = null;
					if(listener != null){
						listener.onFrameDecoded(true,frameCount);
					}
					break;
				}
				case 0x21: {// Extension Introducer 扩展介绍者
					int n = read(); 
					switch (n) {
					case 0xf9:// graphics control extension
							read();
							int packed = read();// packed fields
							// Disposal sits in bits 2-4. An unspecified 0 is treated as 1, which
							// keeps the image.
							disposal = (packed & 0x1c) >> 2; // disposal
							if (disposal == 0) {
								disposal = 1; // elect to keep old image if
												// discretionary
							}
							transparency = (packed & 1) != 0;
							// The stored value is in hundredths of a second, so 5 becomes 50 ms.
							delay = readShort() * 10; // delay in milliseconds
							transparentIndex = read(); // transparent color index
							read(); // block terminator
							break;
					case 0xff: // application extension
							readBlock();
							String app = "";
							for (int i = 0; i < 11; i++) {
								app += (char)block[i];
							}

							// Only the first 11 bytes of the first sub-block identify the
							// application.
							if (app.equals("NETSCAPE2.0")) {
								readNetscapeExt();
							} else {
								skip();
							}
							break;
					default: 
							skip(); // don't care
					}
					break;
				}
				case 0x3b: // terminator
					done = true;
					break;
				// A stray zero byte between blocks is ignored.
				case 0x00: // bad byte, but keep going and see what we get忽略，再继续
					break;
				default:
					status = STATUS_FORMAT_ERROR;
			}
		}
	}

	// Reads Netscape extension blocks; the loop count is not used
	private void readNetscapeExt() {
		do {
			// 读子块  
			readBlock();
			if (block[0] == 1) {// loop count sub-block 循环数子块
				int b1 = ((int) block[1]) & 0xff;
				int b2 = ((int) block[2]) & 0xff;
			}
		} while ((blockSize > 0) && !isError());
	}

	// Reads next 16-bit value, LSB first
	private int readShort() {
		// Little-endian, so bytes 0x2C,0x01 give 300.
		return read() | (read() << 8);
	}

	// Skips variable length blocks up to and including the next zero-length block
	private void skip() {
		do {
			readBlock();
		} while ((blockSize > 0) && !isError());
	}

	public final void clearListener(){
		listener = null;
	}
	
	/**
	 * Recycles every frame bitmap, empties the list and closes the stream.
	 */
	public final void recycle(){
		data = null;
		
		GifFrame f = firstFrame;

		while (f != null) {
			if (f.bitmap != null) {
                f.bitmap.recycle();
                f.bitmap = null;
			}
			firstFrame = firstFrame.next;
			f = firstFrame;
		}
	
		if (cursor != null && cursor.bitmap != null) {
            cursor.bitmap.recycle();
            cursor = null;
		}
	
		if (frameBitmap != null) {
            frameBitmap.recycle();
            frameBitmap = null;
		}
	
		if (previousBitmap != null) {
            previousBitmap.recycle();
            previousBitmap = null;
		}
		if (input != null) {
			try{
				input.close();
			}catch(Exception e){
                //ignore
			}
			input = null;
		}
	}
    public final int getFrameCount(){
    	return frameCount;
    }
    
    public final Bitmap getFirstFrame(){
    	return getFrame(0);
    }
    
    /**
     * The first call returns the head, which is null if nothing has been decoded yet. While
     * decoding is in progress the cursor stops at the newest frame. After decoding ends it wraps
     * back to the head.
     */
    public final GifFrame getNextFrame(){
    	GifFrame r = null;
    	if(!started){
    		started = true;
    		r = firstFrame;
    	}else{
    		if (this.status == GifDecoderThread.STATUS_OK) {
				if (cursor.next != null) {	
					cursor = cursor.next;
				} 
			}else{
				cursor = cursor.next;
				if(cursor == null){
					cursor = firstFrame;
				}
			}
			r = cursor;
    	}
    	return r;
    }

	@Override
	public final void run() {
		// Nothing runs and no listener call is made for a null stream.
		if(input != null){
			decode();
		}
	}

}
