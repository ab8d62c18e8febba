#!/usr/bin/env python3
"""Writes a small solid-colour PNG: png.py OUT.png RRGGBB [size] [shape: rect|circle]."""
import struct, sys, zlib

def main():
    out, colour = sys.argv[1], sys.argv[2]
    size = int(sys.argv[3]) if len(sys.argv) > 3 else 48
    shape = sys.argv[4] if len(sys.argv) > 4 else "rect"
    r, g, b = (int(colour[i:i + 2], 16) for i in (0, 2, 4))
    rows = b""
    c = (size - 1) / 2.0
    for y in range(size):
        row = b"\0"
        for x in range(size):
            inside = shape != "circle" or (x - c) ** 2 + (y - c) ** 2 <= c * c
            row += bytes((r, g, b, 255 if inside else 0))
        rows += row
    def chunk(kind, data):
        return struct.pack(">I", len(data)) + kind + data + struct.pack(">I", zlib.crc32(kind + data) & 0xffffffff)
    png = b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", size, size, 8, 6, 0, 0, 0))
    png += chunk(b"IDAT", zlib.compress(rows, 9)) + chunk(b"IEND", b"")
    with open(out, "wb") as f:
        f.write(png)

main()
