# Builds the stand-in libraries into $2 with the JDK $1.
set -e
g++ -shared -fPIC -o "$2/libmpbase.so" stubs/mpbase.cpp
g++ -shared -fPIC -I"$1/include" -I"$1/include/linux" -I/usr/include/opencv4 -o "$2/libMelmeLix_FDEngine.so" \
	stubs/MelmeLix_FDEngine.cpp -lopencv_objdetect -lopencv_imgproc -lopencv_core
