// How the stub service finds a face in a selfie: a connected skin-coloured region of face
// proportions (an upright oval), the rule of the tests' FaceDetector shadow.
const jpeg = require('jpeg-js');

function isSkin(r, g, b) {
    return r > 95 && g > 40 && b > 20 && r - g > 15 && r > b && r - Math.min(g, b) > 15;
}

function hasFace(buf) {
    let image;
    try {
        image = jpeg.decode(buf, { useTArray: true });
    } catch (e) {
        return false;
    }
    const { width, height, data } = image;
    const skin = new Uint8Array(width * height);
    for (let i = 0; i < skin.length; i++) skin[i] = isSkin(data[4 * i], data[4 * i + 1], data[4 * i + 2]) ? 1 : 0;
    for (let start = 0; start < skin.length; start++) {
        if (!skin[start]) continue;
        // Flood-fill the region, clearing it, and note its area and bounds.
        let area = 0, left = width, right = 0, top = height, bottom = 0;
        const pending = [start];
        skin[start] = 0;
        while (pending.length) {
            const i = pending.pop();
            const x = i % width, y = (i - x) / width;
            area++;
            left = Math.min(left, x); right = Math.max(right, x);
            top = Math.min(top, y); bottom = Math.max(bottom, y);
            for (const next of [x > 0 ? i - 1 : -1, x < width - 1 ? i + 1 : -1, i - width, i + width]) {
                if (next >= 0 && next < skin.length && skin[next]) {
                    skin[next] = 0;
                    pending.push(next);
                }
            }
        }
        const w = right - left + 1, h = bottom - top + 1;
        const fill = area / (w * h);
        if (w >= 16 && h / w >= 1.1 && h / w <= 1.7 && fill >= 0.65 && fill <= 0.9) return true;
    }
    return false;
}

module.exports = { hasFace };
